/*
 * Shows two settings rows in the calling column, one for haptic feedback and one for sound
 * effects. Each row has a trailing switch and a whole-row click handler, and both write the same
 * MutableState. A row tap inverts the stored Boolean and gives a light text-handle-move pulse. The
 * trailing switch instead stores the value it reports and gives its own pulse.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

@Composable
internal fun ColumnScope.GeneralSettingsContent(
    hapticFeedback: HapticFeedback,
    hapticFeedbackEnabled: MutableState<Boolean>,
    soundEnabled: MutableState<Boolean>
) {
    // Both rows use the same Info icon and are told apart only by their title and subtitle.
    SettingsItem(
        title = "Haptic Feedback",
        subtitle = "Vibrate on button press",
        icon = Icons.Default.Info,
        trailing = { HapticFeedbackSwitch(hapticFeedback, hapticFeedbackEnabled) },
        onClick = remember(hapticFeedback) { 
            { 
                // Negating the current value works from either state: a false value becomes true,
                // and the trailing switch then redraws as checked.
                hapticFeedbackEnabled.value = !hapticFeedbackEnabled.value 
                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
        }
    )
    
    SettingsItem(
        title = "Sound Effects",
        subtitle = "Play sounds on interactions",
        icon = Icons.Default.Info,
        trailing = { SoundEffectsSwitch(hapticFeedback, soundEnabled) },
        onClick = remember(hapticFeedback) { 
            { 
                // This has the same toggle-then-pulse order as the haptic row, but it inverts
                // soundEnabled.
                soundEnabled.value = !soundEnabled.value 
                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
        }
    )
}
