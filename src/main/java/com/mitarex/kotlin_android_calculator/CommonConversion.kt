/*
 * Holds one ready-made conversion, with its value, units and result all kept as display strings.
 */
package com.mitarex.kotlin_android_calculator

data class CommonConversion(
    val fromValue: String,
    val fromUnit: String,
    val toUnit: String,
    val result: String
)
