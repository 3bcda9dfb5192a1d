/*
 * Draws a switch tied to the haptic feedback preference. It displays hapticFeedbackEnabled.value,
 * and on toggle it stores the reported value and requests a long-press pulse. When on it uses
 * operator button colors, and when off it uses function button colors.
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
internal fun HapticFeedbackSwitch(
    hapticFeedback: HapticFeedback,
    hapticFeedbackEnabled: MutableState<Boolean>
) {
    Switch(
        checked = hapticFeedbackEnabled.value,
        onCheckedChange = remember(hapticFeedback) { 
            { 
                hapticFeedbackEnabled.value = it
                // The pulse runs after the state write, and it runs both when turning on and when
                // turning off.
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
