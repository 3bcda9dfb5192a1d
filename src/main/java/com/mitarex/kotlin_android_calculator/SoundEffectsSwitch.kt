/*
 * Draws a switch tied to the sound effects preference. It displays soundEnabled.value and stores
 * whatever value the switch reports on each toggle. Its haptic pulse depends on the direction of
 * the toggle. Its colors match the other settings switches: operator tones when checked and
 * function tones when unchecked.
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
internal fun SoundEffectsSwitch(
    hapticFeedback: HapticFeedback,
    soundEnabled: MutableState<Boolean>
) {
    Switch(
        checked = soundEnabled.value,
        onCheckedChange = remember(hapticFeedback) { 
            { 
                // The value is stored before the check, so soundEnabled is updated in both
                // directions and only the haptic call depends on it.
                soundEnabled.value = it
                // Only give feedback when sound is switched on
                if (it) {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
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
