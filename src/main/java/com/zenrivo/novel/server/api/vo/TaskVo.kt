/*
 * Empty serializable value class; its instances hold no state.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class TaskVo : Serializable
