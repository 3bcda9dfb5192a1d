/*
 * Draws a Material 3 switch tied to a shared dark-theme Boolean. The switch shows darkTheme.value,
 * and toggling it writes the new value back into that same state and requests a long-press haptic
 * pulse. When checked it uses the calculator's operator button colors, and when unchecked it uses
 * the function button colors.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.mitarex.kotlin_android_calculator.ui.theme.FunctionButton
import com.mitarex.kotlin_android_calculator.ui.theme.FunctionButtonPressed
import com.mitarex.kotlin_android_calculator.ui.theme.OperatorButton
import com.mitarex.kotlin_android_calculator.ui.theme.OperatorButtonPressed

@Composable
internal fun DarkThemeSwitch(
    hapticFeedback: HapticFeedback,
    darkTheme: MutableState<Boolean>
) {
    // The handler is remembered with hapticFeedback as its key. Recompositions hand Switch the
    // same lambda until that object changes.
    Switch(
        checked = darkTheme.value,
        onCheckedChange = remember(hapticFeedback) { 
            { 
                // Every composable reading darkTheme recomposes with the new value, and this
                // switch follows too because checked reads the same state.
                darkTheme.value = it
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = OperatorButton,
            checkedTrackColor = OperatorButtonPressed,
            uncheckedThumbColor = FunctionButton,
            uncheckedTrackColor = FunctionButtonPressed
        )
    )
}
