/*
 * Builds a calculator settings page in Jetpack Compose from three composables. SettingsScreen
 * holds seven boolean states created with remember. It passes them, with the haptic feedback
 * handle, into the click and switch callbacks, and lays out a fixed header above a LazyColumn of
 * four items. SettingsSection wraps a titled group of rows in a rounded card. SettingsItem draws
 * one row: icon, title and subtitle on the left, an optional trailing control on the right, and a
 * shrink animation while pressed. In the rows defined here, a tap flips a state value and may play
 * a haptic tick; recomposition then redraws whatever control reads that value.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.filled.Vibration
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mitarex.kotlin_android_calculator.ui.theme.CalculatorBackground
import com.mitarex.kotlin_android_calculator.ui.theme.DisplayText
import com.mitarex.kotlin_android_calculator.ui.theme.HistoryBackground
import com.mitarex.kotlin_android_calculator.ui.theme.HistoryText
import com.mitarex.kotlin_android_calculator.ui.theme.OperatorButton

/**
 * Settings screen for the calculator app
 * Provides user customization options
 */
@Composable
fun SettingsScreen() {
    // Read once from the composition local, then captured by every click and switch lambda below,
    // so all rows share one haptic feedback handle.
    val haptic = LocalHapticFeedback.current
    
    // remember keeps these values across recompositions only. They return to the defaults written
    // here whenever SettingsScreen leaves the composition or the activity is recreated, because
    // remember (unlike rememberSaveable) does not save them.
    val hapticFeedbackEnabled = remember { mutableStateOf(true) }
    val soundEnabled = remember { mutableStateOf(true) }
    val showDecimals = remember { mutableStateOf(true) }
    val darkTheme = remember { mutableStateOf(true) }
    val clearOnError = remember { mutableStateOf(true) }
    val largeButtons = remember { mutableStateOf(false) }
    val autoClearDisplay = remember { mutableStateOf(false) }
    
    // background comes before padding in the modifier chain, so the background colour also fills
    // the 16dp padding around the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CalculatorBackground)
            .padding(16.dp)
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Settings",
                color = DisplayText,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = "Settings",
                modifier = Modifier.size(32.dp),
                tint = OperatorButton
            )
        }
        
        // Separates the fixed header from the scrolling list; with the spacedBy gaps this gives
        // 24dp above the first section and 16dp between sections.
        Spacer(modifier = Modifier.height(24.dp))
        
        // The header sits outside the LazyColumn, so it stays fixed while the four section items
        // scroll. spacedBy adds 16dp between sections only, with none before the first or after
        // the last.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // General, sharing its settings with the Input Settings rows
            item {
                // The MutableState objects themselves are passed, not their current values, so a
                // write made inside GeneralSettingsItem recomposes the Input Settings switches
                // that read the same objects, and the reverse.
                GeneralSettingsItem(haptic, hapticFeedbackEnabled, soundEnabled)
            }

            // Input Settings
            item {
                // Each section is a single LazyColumn item, so its whole card is composed and
                // disposed as one unit rather than row by row.
                SettingsSection(title = "Input Settings") {
                    // The row click and the switch both write hapticFeedbackEnabled and both
                    // vibrate only when the new value is true. Turning the setting on gives a
                    // sample tick; turning it off is silent.
                    SettingsItem(
                        title = "Haptic Feedback",
                        subtitle = "Vibrate on button press",
                        icon = Icons.Default.Vibration,
                        onClick = {
                            hapticFeedbackEnabled.value = !hapticFeedbackEnabled.value
                            if (hapticFeedbackEnabled.value) {
                                // Runs after the write above, so the check sees the new value:
                                // with the value false before the tap, it becomes true and the
                                // tick plays.
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        },
                        trailing = {
                            Switch(
                                checked = hapticFeedbackEnabled.value,
                                onCheckedChange = {
                                    hapticFeedbackEnabled.value = it
                                    if (it) haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = OperatorButton,
                                    checkedTrackColor = OperatorButton.copy(alpha = 0.5f)
                                )
                            )
                        }
                    )
                    
                    // The only toggling row here that performs no haptic call on either path, even
                    // when hapticFeedbackEnabled is true.
                    SettingsItem(
                        title = "Button Sounds",
                        subtitle = "Play sound on button press",
                        icon = Icons.Default.VolumeUp,
                        onClick = {
                            soundEnabled.value = !soundEnabled.value
                        },
                        trailing = {
                            Switch(
                                checked = soundEnabled.value,
                                onCheckedChange = { soundEnabled.value = it },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = OperatorButton,
                                    checkedTrackColor = OperatorButton.copy(alpha = 0.5f)
                                )
                            )
                        }
                    )
                    
                    // A row tap plays the tick every time, whatever hapticFeedbackEnabled holds. A
                    // tap on the switch only writes the state.
                    SettingsItem(
                        title = "Clear on Error",
                        subtitle = "Auto-clear display on error",
                        icon = Icons.Default.Refresh,
                        onClick = {
                            clearOnError.value = !clearOnError.value
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        trailing = {
                            Switch(
                                checked = clearOnError.value,
                                onCheckedChange = { clearOnError.value = it },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = OperatorButton,
                                    checkedTrackColor = OperatorButton.copy(alpha = 0.5f)
                                )
                            )
                        }
                    )
                }
            }
            
            // Display Settings
            item {
                SettingsSection(title = "Display Settings") {
                    // Has no Switch, so a row tap is the only way to flip darkTheme. The trailing
                    // icon shows Check when the value is true and ChevronRight when it is false.
                    SettingsItem(
                        title = "Dark Theme",
                        subtitle = "Use dark mode",
                        icon = Icons.Default.DarkMode,
                        onClick = {
                            darkTheme.value = !darkTheme.value
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        trailing = {
                            Icon(
                                imageVector = if (darkTheme.value) Icons.Default.Check else Icons.Default.ChevronRight,
                                contentDescription = null,
                                tint = DisplayText
                            )
                        }
                    )
                    
                    // Same pattern as the rows below: a row tap toggles and plays the tick, while
                    // the switch callback only assigns the new value.
                    SettingsItem(
                        title = "Decimal Display",
                        subtitle = "Show decimal numbers",
                        icon = Icons.Default.Tag,
                        onClick = {
                            showDecimals.value = !showDecimals.value
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        trailing = {
                            Switch(
                                checked = showDecimals.value,
                                onCheckedChange = { showDecimals.value = it },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = OperatorButton,
                                    checkedTrackColor = OperatorButton.copy(alpha = 0.5f)
                                )
                            )
                        }
                    )
                    
                    // largeButtons defaults to false, so on first show this switch is off while
                    // most others start on.
                    SettingsItem(
                        title = "Large Buttons",
                        subtitle = "Use larger calculator buttons",
                        icon = Icons.Default.Apps,
                        onClick = {
                            largeButtons.value = !largeButtons.value
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        trailing = {
                            Switch(
                                checked = largeButtons.value,
                                onCheckedChange = { largeButtons.value = it },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = OperatorButton,
                                    checkedTrackColor = OperatorButton.copy(alpha = 0.5f)
                                )
                            )
                        }
                    )
                }
            }
            
            // Advanced Settings
            item {
                // In this group only Auto-clear Display changes state; the other two rows react to
                // a tap with a haptic tick only.
                SettingsSection(title = "Advanced Settings") {
                    // onClick plays the tick and writes no state; the chevron is a fixed icon that
                    // does not depend on any value.
                    SettingsItem(
                        title = "Number Format",
                        subtitle = "Format for large numbers",
                        icon = Icons.Default.FormatListNumbered,
                        onClick = { haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove) },
                        trailing = {
                            Icon(
                                imageVector = Icons.Default.ChevronRight,
                                contentDescription = null,
                                tint = DisplayText
                            )
                        }
                    )
                    
                    // The trailing text is a fixed "2" that no state feeds, so tapping the row
                    // changes nothing on screen. The end padding of 8dp keeps the text off the
                    // row's right edge.
                    SettingsItem(
                        title = "Decimal Precision",
                        subtitle = "Number of decimal places",
                        icon = Icons.Default.TextFields,
                        onClick = { haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove) },
                        trailing = {
                            Text(
                                "2",
                                color = OperatorButton,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(end = 8.dp)
                            )
                        }
                    )
                    
                    // Starts false like largeButtons, and follows the same toggle-and-tick pattern
                    // on a row tap.
                    SettingsItem(
                        title = "Auto-clear Display",
                        subtitle = "Clear display after calculation",
                        icon = Icons.Default.AutoAwesome,
                        onClick = {
                            autoClearDisplay.value = !autoClearDisplay.value
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        trailing = {
                            Switch(
                                checked = autoClearDisplay.value,
                                onCheckedChange = { autoClearDisplay.value = it },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = OperatorButton,
                                    checkedTrackColor = OperatorButton.copy(alpha = 0.5f)
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws a bold title above a rounded card filled with HistoryBackground, then runs the caller's
 * content inside an 8dp-padded Column. The ColumnScope receiver lets that content stack rows
 * vertically and use column modifiers such as weight.
 */
@Composable
fun SettingsSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    Column {
        Text(
            text = title,
            color = DisplayText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = HistoryBackground)
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                content()
            }
        }
    }
}

/**
 * Draws one tappable row. A remembered MutableInteractionSource is shared by clickable, which
 * emits press events into it, and by collectIsPressedAsState, which turns them into the state that
 * drives the scale animation. trailing may be null, in which case the row has no control on the
 * right.
 */
@Composable
fun SettingsItem(
    title: String,
    subtitle: String,
    icon: ImageVector,
    trailing: @Composable (() -> Unit)?,
    onClick: () -> Unit
) {
    // Must be remembered: a new source on each recomposition would break the link between the
    // presses clickable reports and the state read below, so the row would stop shrinking.
    val interactionSource = remember { MutableInteractionSource() }
    // Becomes true while a press is in progress and false on release or cancel, recomposing the
    // row each time it changes.
    val isPressed = interactionSource.collectIsPressedAsState()
    // A damping ratio of 0.5 is below 1, so the spring overshoots slightly around each target.
    // Stiffness 200 keeps the motion slow enough to see.
    val scale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.98f else 1f,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 200f
        )
    )
    
    // Modifier order matters here. scale is applied first, so drawing and the touch area shrink
    // together while layout size stays the same and neighbours do not move; at 0.98 a 360dp-wide
    // row draws 352.8dp wide, about 3.6dp in from each side, since scaling pivots on the centre.
    // clip comes before clickable so the ripple stays inside the 8dp corners, and padding comes
    // after so the padded area is still tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale.value)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Transparent)
            .clickable(interactionSource = interactionSource, indication = LocalIndication.current, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) measures the trailing control first and gives this group whatever width is
        // left, so a long title or subtitle cannot push the switch off the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title is reused as the icon's content description, so assistive services hear
            // the row's name.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(24.dp),
                tint = OperatorButton
            )
            
            // Fixed 16dp gap between the 24dp icon and the text column.
            Spacer(modifier = Modifier.width(16.dp))
            
            // Title over subtitle, in two colours and sizes, to mark which line is primary.
            Column {
                Text(
                    text = title,
                    color = DisplayText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = subtitle,
                    color = HistoryText,
                    fontSize = 14.sp
                )
            }
        }
        
        // Called as the second child of the outer Row; with null nothing is drawn, and the
        // weighted group then takes the full width.
        trailing?.invoke()
    }
}
