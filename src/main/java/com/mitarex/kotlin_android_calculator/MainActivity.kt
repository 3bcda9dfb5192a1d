/*
 * Hosts the app's Compose UI: the activity sets MainApp as its content, and MainApp wraps the
 * tabbed main screen in the theme. PremiumMainScreen keeps the selected tab index and screen name
 * and passes the index to PremiumNavigationBar. Taps come back through onTabSelected, which
 * updates both values, and the screen name picks the composable shown above the bar. Tab indexes
 * 0, 1 and 2 must agree between the bar's items and the mapping in that callback.
 */
package com.mitarex.kotlin_android_calculator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.mitarex.kotlin_android_calculator.ui.theme.KotlinandroidcalculatorTheme
import com.mitarex.kotlin_android_calculator.ui.theme.GlassWhite
import com.mitarex.kotlin_android_calculator.ui.theme.PurpleBlueAccent
import com.mitarex.kotlin_android_calculator.ui.theme.PurpleBlueGradientEnd
import com.mitarex.kotlin_android_calculator.ui.theme.PurpleBlueGradientStart

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent, so the content is laid out behind the system
        // bars from its first frame.
        enableEdgeToEdge()
        setContent {
            MainApp()
        }
    }
}

// The app's root: the theme around the main screen.
@Composable
fun MainApp() {
    KotlinandroidcalculatorTheme {
        PremiumMainScreen()
    }
}

@Composable
fun PremiumMainScreen() {
    // Both values are held with remember, so they return to the Calculator tab when the activity
    // is recreated. selectedScreen follows selectedTab but is stored on its own, so the two must
    // always change together.
    var selectedTab by remember { mutableStateOf(0) }
    var selectedScreen by remember { mutableStateOf("Calculator") }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        PurpleBlueGradientStart,
                        PurpleBlueGradientEnd
                    )
                )
            )
    ) {
        // The container is transparent so the gradient painted by the enclosing Box shows behind
        // every screen and the bar.
        Scaffold(
            bottomBar = {
                PremiumNavigationBar(
                    selectedTab = selectedTab,
                    onTabSelected = { tab ->
                        selectedTab = tab
                        when (tab) {
                            // An index outside 0..2 updates selectedTab but leaves selectedScreen
                            // unchanged.
                            0 -> selectedScreen = "Calculator"
                            1 -> selectedScreen = "Converter"
                            2 -> selectedScreen = "Settings"
                        }
                    }
                )
            },
            containerColor = Color.Transparent
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // A name matching none of these branches leaves the content area empty.
                when (selectedScreen) {
                    "Calculator" -> RealCalculatorScreen()
                    "Converter" -> RedesignedUnitConverterScreen()
                    "Settings" -> SettingsScreen()
                }
            }
        }
    }
}

@Composable
fun PremiumNavigationBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    GlassCard(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = GlassWhite.copy(alpha = 0.1f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each item reports a fixed index, and that index must match the branch in
            // PremiumMainScreen that maps it to a screen name.
            NavigationBarItem(
                icon = Icons.Default.Build,
                label = "Calculator",
                selected = selectedTab == 0,
                onClick = { onTabSelected(0) }
            )
            NavigationBarItem(
                icon = Icons.Default.Refresh,
                label = "Converter",
                selected = selectedTab == 1,
                onClick = { onTabSelected(1) }
            )
            NavigationBarItem(
                icon = Icons.Default.Settings,
                label = "Settings",
                selected = selectedTab == 2,
                onClick = { onTabSelected(2) }
            )
        }
    }
}

@Composable
fun NavigationBarItem(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Padding comes before clickable in the chain, so the 8dp margin around the item does not
    // respond to taps.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon and label follow one rule: accent colour when selected, white at 60% alpha
        // otherwise. The label also serves as the icon's content description.
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = if (selected) {
                PurpleBlueAccent
            } else {
                Color.White.copy(alpha = 0.6f)
            }
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = label,
            color = if (selected) PurpleBlueAccent else Color.White.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
