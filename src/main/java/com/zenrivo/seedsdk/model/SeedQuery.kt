package com.zenrivo.seedsdk.model

/**
 * The param of the seed-config request: the asking app and its seed.
 */
class SeedQuery(val packageName: String, val seedId: Int)
