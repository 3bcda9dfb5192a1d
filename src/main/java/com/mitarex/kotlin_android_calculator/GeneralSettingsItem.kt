/*
 * Wraps the general settings rows in a section titled "General" so they form one lazy-list item.
 * The haptic and sound states pass straight through unchanged.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback

@Composable
internal fun LazyItemScope.GeneralSettingsItem(
    hapticFeedback: HapticFeedback,
    hapticFeedbackEnabled: MutableState<Boolean>,
    soundEnabled: MutableState<Boolean>
) {
    SettingsSection(title = "General") {
        GeneralSettingsContent(hapticFeedback, hapticFeedbackEnabled, soundEnabled)
    }
}
