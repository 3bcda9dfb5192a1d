/*
 * Declares the app's fixed colors as top-level Compose Color constants. Each is built from a
 * 32-bit ARGB literal whose top byte is alpha. They are grouped into Material seed tones, a dark
 * calculator key set with pressed variants, and five gradient themes, each with start, end,
 * accent, background and display colors. Further groups hold translucent glass overlays, a light
 * key set, status tones and shimmer tones. Theme.kt builds its fallback Material schemes from
 * several of them.
 */
package com.mitarex.kotlin_android_calculator.ui.theme

import androidx.compose.ui.graphics.Color

// Comprehensive color palette with gradients and modern design elements

// Primary colors
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

// Calculator-specific colors
val CalculatorBackground = Color(0xFF1C1C1E)
val CalculatorDisplay = Color(0xFF000000)
val DisplayText = Color(0xFFFFFFFF)

// Button colors - Classic Theme
val NumberButton = Color(0xFF505053)
/**
 * Dark-theme pressed variants are lighter than their base key color, while the light key set goes
 * darker when pressed.
 */
val NumberButtonPressed = Color(0xFF636366)

val OperatorButton = Color(0xFFFF9F0A)
val OperatorButtonPressed = Color(0xFFFFCC66)

val FunctionButton = Color(0xFFA5A5A7)
val FunctionButtonPressed = Color(0xFFD1D1D6)

/**
 * Equals and its pressed state repeat the operator orange values exactly, so both key kinds look
 * the same.
 */
val EqualsButton = Color(0xFFFF9F0A)
val EqualsButtonPressed = Color(0xFFFFCC66)

val ClearButton = Color(0xFFFF3B30)
val ClearButtonPressed = Color(0xFFFF6B60)

// History panel colors
val HistoryBackground = Color(0xFF2C2C2E)
val HistoryText = Color(0xFF8E8E93)
val OperationIndicator = Color(0xFFFF9F0A)

// Gradient colors for modern themes
val PurpleBlueGradientStart = Color(0xFF667EEA)
val PurpleBlueGradientEnd = Color(0xFF764BA2)
val PurpleBlueAccent = Color(0xFF9D7FF5)
val PurpleBlueBackground = Color(0xFF0F0C29)
val PurpleBlueDisplay = Color(0xFF1A1635)

val SunsetGradientStart = Color(0xFFFF6E7F)
val SunsetGradientEnd = Color(0xFFBFE9FF)
val SunsetAccent = Color(0xFFFF9A56)
val SunsetBackground = Color(0xFF2C1810)
val SunsetDisplay = Color(0xFF3D2315)

val EmeraldGradientStart = Color(0xFF11998E)
val EmeraldGradientEnd = Color(0xFF38EF7D)
val EmeraldAccent = Color(0xFF06D6A0)
val EmeraldBackground = Color(0xFF0D1B2A)
val EmeraldDisplay = Color(0xFF1B263B)

val MidnightGradientStart = Color(0xFF2C3E50)
val MidnightGradientEnd = Color(0xFF3498DB)
val MidnightAccent = Color(0xFF5DADE2)
val MidnightBackground = Color(0xFF1A1E24)
val MidnightDisplay = Color(0xFF252B33)

val NeonGradientStart = Color(0xFFF72585)
val NeonGradientEnd = Color(0xFF7209B7)
val NeonAccent = Color(0xFF4CC9F0)
val NeonBackground = Color(0xFF0A0E27)
val NeonDisplay = Color(0xFF161B33)

// Glass morphism colors
val GlassWhite = Color(0x1AFFFFFF)
val GlassBlack = Color(0x1A000000)
val GlassBorder = Color(0x33FFFFFF)

// Light theme colors
val LightBackground = Color(0xFFF5F5F7)
val LightDisplay = Color(0xFFFFFFFF)
val LightDisplayText = Color(0xFF000000)
val LightNumberButton = Color(0xFFFFFFFF)
val LightNumberButtonPressed = Color(0xFFE5E5EA)
val LightOperatorButton = Color(0xFFFF9F0A)
val LightOperatorButtonPressed = Color(0xFFFFCC66)
val LightFunctionButton = Color(0xFFD1D1D6)
/**
 * These two swap the dark FunctionButton values: the light base is the dark pressed tone, and the
 * light pressed tone is the dark base.
 */
val LightFunctionButtonPressed = Color(0xFFA5A5A7)

// Status colors
val SuccessGreen = Color(0xFF34C759)
val ErrorRed = Color(0xFFFF3B30)
val WarningYellow = Color(0xFFFFCC00)
val InfoBlue = Color(0xFF007AFF)

// Shimmer effect colors
val ShimmerColorLight = Color(0xFFF0F0F0)
val ShimmerColorDark = Color(0xFF2C2C2E)
val ShimmerHighlight = Color(0x33FFFFFF)
