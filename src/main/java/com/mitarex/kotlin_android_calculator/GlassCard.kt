/*
 * Draws caller-supplied content on a translucent rounded card. The card is clipped to rounded
 * corners, filled with the given color and edged with a 1 dp GlassBorder line. Callers choose the
 * fill color and the corner radius, which defaults to 16 dp.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mitarex.kotlin_android_calculator.ui.theme.GlassBorder

/**
 * Glass morphism card: the content drawn over a translucent background, clipped to rounded corners
 * and edged with a thin GlassBorder line.
 */
@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    backgroundColor: Color,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    // Order matters: clip comes first so the fill stops at the rounded corners, and the border
    // reuses the same shape so its line follows those corners over the fill.
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .border(1.dp, GlassBorder, shape)
    ) {
        content()
    }
}
