/*
 * Picks a Material 3 color scheme and wraps the given content in MaterialTheme with it and the
 * shared Typography. A wallpaper-derived dynamic scheme wins when dynamicColor is set and the
 * device runs Android 12 (API 31) or newer; otherwise darkTheme selects one of the two fixed
 * schemes.
 */
package com.mitarex.kotlin_android_calculator.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Maps calculator roles onto Material slots; any slot not named keeps its darkColorScheme default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = OperatorButton,
    onPrimary = Color.White,
    secondary = FunctionButton,
    onSecondary = Color.White,
    tertiary = Pink80,
    onTertiary = Color.White,
    background = CalculatorBackground,
    onBackground = DisplayText,
    surface = NumberButton,
    onSurface = DisplayText
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    onPrimary = Color.White,
    secondary = PurpleGrey40,
    onSecondary = Color.White,
    tertiary = Pink40,
    onTertiary = Color.White,
    background = Color(0xFFF7FAFC),
    onBackground = Color(0xFF1A202C),
    surface = Color.White,
    onSurface = Color(0xFF2D3748)
)

@Composable
fun KotlinandroidcalculatorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // The SDK check guards the dynamic scheme calls, which exist only from API 31; on API 30
        // with darkTheme true, control falls through to DarkColorScheme even though dynamicColor
        // is true.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
