/*
 * Wraps a failure's Throwable, which may be null, for SeedCallback.onError.
 */
package com.zenrivo.seedsdk.model

class SeedError(val cause: Throwable?)
