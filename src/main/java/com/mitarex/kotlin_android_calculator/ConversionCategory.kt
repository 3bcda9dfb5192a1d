package com.mitarex.kotlin_android_calculator

import androidx.compose.ui.graphics.vector.ImageVector

// Conversion Data Models
// Models for unit conversion functionality

data class ConversionCategory(
    val name: String, 
    val icon: ImageVector,
    val units: List<String>
)
