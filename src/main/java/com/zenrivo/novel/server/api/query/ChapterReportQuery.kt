/*
 * Empty serializable query type; an instance carries no fields.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

class ChapterReportQuery : Serializable
