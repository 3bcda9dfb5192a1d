/*
 * A single-screen calculator with memory keys and an optional row of scientific keys, drawn with
 * Jetpack Compose. RealCalculatorScreen keeps all calculator state in remembered Compose state and
 * gives each key, drawn by RealCalculatorButton, a lambda that changes that state and then fires a
 * haptic tick. Digit keys go through inputRealNumber, operator keys through performRealOperation
 * and the equals key through calculateRealResult. These helpers keep no state of their own: they
 * hand new values back through an onUpdate callback, and both arithmetic paths end in
 * calculateReal. Operations chain strictly left to right with no precedence, because each new
 * operator folds the pending one into previousValue before it is stored.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mitarex.kotlin_android_calculator.ui.theme.PurpleBlueGradientStart
import com.mitarex.kotlin_android_calculator.ui.theme.PurpleBlueGradientEnd
import com.mitarex.kotlin_android_calculator.ui.theme.PurpleBlueAccent
import com.mitarex.kotlin_android_calculator.ui.theme.GlassWhite
import com.mitarex.kotlin_android_calculator.ui.theme.GlassBorder
import com.mitarex.kotlin_android_calculator.ui.theme.DisplayText
import com.mitarex.kotlin_android_calculator.ui.theme.OperatorButton
import com.mitarex.kotlin_android_calculator.ui.theme.OperatorButtonPressed
import com.mitarex.kotlin_android_calculator.ui.theme.FunctionButton
import com.mitarex.kotlin_android_calculator.ui.theme.FunctionButtonPressed
import com.mitarex.kotlin_android_calculator.ui.theme.ClearButton
import com.mitarex.kotlin_android_calculator.ui.theme.ClearButtonPressed
import com.mitarex.kotlin_android_calculator.ui.theme.NumberButton
import com.mitarex.kotlin_android_calculator.ui.theme.NumberButtonPressed
import com.mitarex.kotlin_android_calculator.ui.theme.EqualsButton
import com.mitarex.kotlin_android_calculator.ui.theme.EqualsButtonPressed
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Every value below is held with remember, so it survives recomposition but not a recreation of
 * the host activity, which brings the display back to "0". The key lambdas read and write these
 * values directly, and the private helpers at the bottom only compute what to write.
 */
@Composable
fun RealCalculatorScreen() {
    // State variables for calculator logic
    var display by remember { mutableStateOf("0") }
    // Left operand of the pending operation, or null when nothing is pending. Operator keys set it
    // together with operation, while C and = clear both together. A non-null previousValue
    // therefore normally comes with a non-null operation.
    var previousValue by remember { mutableStateOf<Double?>(null) }
    // Holds one of the strings "add", "subtract", "multiply" or "divide", which calculateReal
    // matches by name. The on-screen symbols are never stored here.
    var operation by remember { mutableStateOf<String?>(null) }
    // True after an operator, =, %, MR or a scientific key. The next digit then replaces the
    // display instead of appending to it, and "." starts a fresh "0.".
    var waitingForOperand by remember { mutableStateOf(false) }
    // Set with waitingForOperand by %, MR and the scientific keys, whose shown result an operator
    // still takes as the operand of the pending operation.
    var resultShown by remember { mutableStateOf(false) }
    // Changed only by the MC, MR, M+, M- and MS keys. Because the indicator is shown only when
    // memory is non-zero, a memory that sums to exactly 0.0 looks the same as an empty one.
    var memory by remember { mutableStateOf(0.0) }
    // Only decides whether the scientific row is composed. Switching it off does not touch
    // display, memory or any pending operation.
    var isScientificMode by remember { mutableStateOf(false) }

    // Read once from the composition local and passed to every key. Each onClick lambda calls
    // performHapticFeedback itself after its state change.
    val hapticFeedback = LocalHapticFeedback.current

    // Themed gradient background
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
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Display Card with Glass Morphism effect
            GlassCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                cornerRadius = 24.dp,
                backgroundColor = GlassWhite
            ) {
                // End alignment keeps the number flush right, while the memory line below
                // overrides this with full width and TextAlign.Start.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // Memory indicator
                    if (memory != 0.0) {
                        // The value is interpolated with Double's toString, so a memory of 5 reads
                        // "M: 5.0", not the formatted form the main display uses after arithmetic.
                        Text(
                            text = "M: $memory",
                            modifier = Modifier.fillMaxWidth(),
                            color = PurpleBlueAccent,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // Main display
                    Text(
                        text = display,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 56.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                }
            }

            // Mode Toggle (Scientific/Basic)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The toggle uses the LongPress haptic type, unlike the TextHandleMove tick used
                // by every key, so a mode change feels different from a key press.
                Switch(
                    checked = isScientificMode,
                    onCheckedChange = { 
                        isScientificMode = it
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = OperatorButton,
                        checkedTrackColor = OperatorButtonPressed,
                        uncheckedThumbColor = FunctionButton,
                        uncheckedTrackColor = FunctionButtonPressed
                    )
                )
                Text(
                    text = "Scientific",
                    color = DisplayText,
                    fontSize = 14.sp
                )
            }

            // Fixed gap between the mode toggle and the keypad column, which stacks its rows 8dp
            // apart.
            Spacer(modifier = Modifier.height(8.dp))

            // Calculator Buttons Layout with Touch Feedback
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Memory Functions Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Clears memory, which also hides the indicator. The display and any pending
                    // operation are left as they are.
                    RealCalculatorButton(
                        text = "MC",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            memory = 0.0
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Recalls memory through toString, so an empty memory shows "0.0". Setting
                    // both flags makes the next digit start a new number, while an operator still
                    // counts the recalled value as entered. For example, 7 + MR (with 3 stored) +
                    // gives 10.
                    RealCalculatorButton(
                        text = "MR",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            display = memory.toString()
                            waitingForOperand = true
                            resultShown = true
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // A display that does not parse counts as 0.0, so memory stays unchanged. With
                    // memory 2 and display "5", memory becomes 7.0 and the indicator reads "M:
                    // 7.0".
                    RealCalculatorButton(
                        text = "M+",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            val currentValue = display.toDoubleOrNull() ?: 0.0
                            memory += currentValue
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Same parsing rule as M+, but subtracting. With memory 2 and display "5",
                    // memory becomes -3.0 and the indicator stays visible.
                    RealCalculatorButton(
                        text = "M-",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            val currentValue = display.toDoubleOrNull() ?: 0.0
                            memory -= currentValue
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Overwrites memory with the shown value. Storing "0" clears the indicator
                    // just as MC would.
                    RealCalculatorButton(
                        text = "MS",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            memory = display.toDoubleOrNull() ?: 0.0
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                }

                // Scientific Functions (visible only in scientific mode)
                if (isScientificMode) {
                    // Each key here takes the shown value (unparseable text counts as 0.0) and
                    // writes its result back with toString rather than the shared formatter. It
                    // then sets waitingForOperand and resultShown, so the result can feed a
                    // pending operation.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The input is read as degrees and converted to radians by multiplying by
                        // PI over 180, so 90 goes in as PI/2 before sin is applied.
                        RealCalculatorButton(
                            text = "sin",
                            normalColor = FunctionButton,
                            pressedColor = FunctionButtonPressed,
                            hapticFeedback = hapticFeedback,
                            modifier = Modifier.weight(1f),
                            onClick = { 
                                val value = display.toDoubleOrNull() ?: 0.0
                                val result = sin(Math.PI * value / 180.0)
                                display = result.toString()
                                waitingForOperand = true
                                resultShown = true
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        )
                        // Same degree conversion as sin. The raw double goes to the display
                        // without rounding, so results near zero may show in exponent form from
                        // toString.
                        RealCalculatorButton(
                            text = "cos",
                            normalColor = FunctionButton,
                            pressedColor = FunctionButtonPressed,
                            hapticFeedback = hapticFeedback,
                            modifier = Modifier.weight(1f),
                            onClick = { 
                                val value = display.toDoubleOrNull() ?: 0.0
                                val result = cos(Math.PI * value / 180.0)
                                display = result.toString()
                                waitingForOperand = true
                                resultShown = true
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        )
                        // Same degree conversion. Near 90 degrees the radian value is not exactly
                        // PI/2, so the result is a very large finite number rather than an
                        // infinity.
                        RealCalculatorButton(
                            text = "tan",
                            normalColor = FunctionButton,
                            pressedColor = FunctionButtonPressed,
                            hapticFeedback = hapticFeedback,
                            modifier = Modifier.weight(1f),
                            onClick = { 
                                val value = display.toDoubleOrNull() ?: 0.0
                                val result = tan(Math.PI * value / 180.0)
                                display = result.toString()
                                waitingForOperand = true
                                resultShown = true
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        )
                        // kotlin.math.sqrt returns NaN for a negative input, and that NaN is
                        // written to the display as its toString text. An input of 16 shows "4.0".
                        RealCalculatorButton(
                            text = "√",
                            normalColor = FunctionButton,
                            pressedColor = FunctionButtonPressed,
                            hapticFeedback = hapticFeedback,
                            modifier = Modifier.weight(1f),
                            onClick = { 
                                val value = display.toDoubleOrNull() ?: 0.0
                                val result = sqrt(value)
                                display = result.toString()
                                waitingForOperand = true
                                resultShown = true
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        )
                        // Squares by plain multiplication. An input of 3 shows "9.0", because
                        // Double's toString always keeps a fractional part for whole values.
                        RealCalculatorButton(
                            text = "x²",
                            normalColor = FunctionButton,
                            pressedColor = FunctionButtonPressed,
                            hapticFeedback = hapticFeedback,
                            modifier = Modifier.weight(1f),
                            onClick = { 
                                val value = display.toDoubleOrNull() ?: 0.0
                                val result = value * value
                                display = result.toString()
                                waitingForOperand = true
                                resultShown = true
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        )
                    }
                }

                // First Row - Function buttons
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Resets the display and drops any pending operation, but leaves memory and
                    // resultShown alone. With previousValue null, the next operator takes the
                    // first branch of performRealOperation whatever flags it receives, and then
                    // clears resultShown.
                    RealCalculatorButton(
                        text = "C",
                        normalColor = ClearButton,
                        pressedColor = ClearButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            display = "0"
                            previousValue = null
                            operation = null
                            waitingForOperand = false
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Works on the text rather than the number. The display "0" is left alone so
                    // it never becomes "-0". Neither flag changes, so a negated value that is
                    // still waiting for an operand is replaced by the next digit.
                    RealCalculatorButton(
                        text = "±",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            if (display != "0") {
                                // Strips or prepends the leading minus, so "12" becomes "-12" and
                                // "-12" becomes "12". A result such as "0.5" from % becomes
                                // "-0.5".
                                display = if (display.startsWith("-")) {
                                    display.substring(1)
                                } else {
                                    "-$display"
                                }
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Divides the shown value by 100 and writes it with toString, so 50 becomes
                    // "0.5". Because resultShown is set, 200 + 10 % + applies the pending add to
                    // 0.1 and gives 200.1.
                    RealCalculatorButton(
                        text = "%",
                        normalColor = FunctionButton,
                        pressedColor = FunctionButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            val value = display.toDoubleOrNull() ?: 0.0
                            display = (value / 100).toString()
                            waitingForOperand = true
                            resultShown = true
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Operator keys pass waitingForOperand && !resultShown. This lets a value
                    // produced by %, MR or a scientific key count as a freshly entered operand,
                    // instead of making the press just swap the operator.
                    RealCalculatorButton(
                        text = "÷",
                        normalColor = OperatorButton,
                        pressedColor = OperatorButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            performRealOperation(display, previousValue, operation, waitingForOperand && !resultShown, "divide") { newDisplay, newPrevious, newOp, newWaiting ->
                                display = newDisplay
                                previousValue = newPrevious
                                operation = newOp
                                waitingForOperand = newWaiting
                                // The display now holds the left operand, so the flag is cleared.
                                // Another operator pressed straight away then only replaces the
                                // pending operation.
                                resultShown = false
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                }

                // Second Row - Number buttons
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every digit key goes through inputRealNumber with its own digit. The
                    // callback writes back both the new display and waitingForOperand, which
                    // always comes back false.
                    RealCalculatorButton(
                        text = "7",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("7", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                // Clearing the flag here means a second digit appends, so 7 then 8
                                // reads "78" rather than "8".
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    RealCalculatorButton(
                        text = "8",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("8", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    RealCalculatorButton(
                        text = "9",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("9", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Same flow as ÷ with "multiply". Typing 2 + 3 × folds the pending add first
                    // and shows 5 before the multiply is stored.
                    RealCalculatorButton(
                        text = "×",
                        normalColor = OperatorButton,
                        pressedColor = OperatorButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            performRealOperation(display, previousValue, operation, waitingForOperand && !resultShown, "multiply") { newDisplay, newPrevious, newOp, newWaiting ->
                                display = newDisplay
                                previousValue = newPrevious
                                operation = newOp
                                waitingForOperand = newWaiting
                                // Cleared for the same reason as with ÷: the shown value is now
                                // the stored left operand, not a result that still needs applying.
                                resultShown = false
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                }

                // Third Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    RealCalculatorButton(
                        text = "4",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("4", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    RealCalculatorButton(
                        text = "5",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("5", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    RealCalculatorButton(
                        text = "6",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("6", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // The key label is a typographic minus, but the stored operation is the string
                    // "subtract" that calculateReal matches.
                    RealCalculatorButton(
                        text = "−",
                        normalColor = OperatorButton,
                        pressedColor = OperatorButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            performRealOperation(display, previousValue, operation, waitingForOperand && !resultShown, "subtract") { newDisplay, newPrevious, newOp, newWaiting ->
                                display = newDisplay
                                previousValue = newPrevious
                                operation = newOp
                                waitingForOperand = newWaiting
                                resultShown = false
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                }

                // Fourth Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    RealCalculatorButton(
                        text = "1",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("1", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    RealCalculatorButton(
                        text = "2",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("2", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    RealCalculatorButton(
                        text = "3",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            inputRealNumber("3", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Same flow with "add". After =, previousValue is null, so this key stores the
                    // result as the new left operand and lets a calculation continue from it.
                    RealCalculatorButton(
                        text = "+",
                        normalColor = OperatorButton,
                        pressedColor = OperatorButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            performRealOperation(display, previousValue, operation, waitingForOperand && !resultShown, "add") { newDisplay, newPrevious, newOp, newWaiting ->
                                display = newDisplay
                                previousValue = newPrevious
                                operation = newOp
                                waitingForOperand = newWaiting
                                resultShown = false
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                }

                // Fifth Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 2 against the single weights of "." and "=" makes this key span two
                    // of the four columns. Pressing it while the display is "0" leaves "0"
                    // unchanged.
                    RealCalculatorButton(
                        text = "0",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(2f),
                        onClick = { 
                            inputRealNumber("0", display, waitingForOperand) { newDisplay, newWaiting ->
                                display = newDisplay
                                waitingForOperand = newWaiting
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Handles the decimal point inline instead of through inputRealNumber, because
                    // it must check for an existing point.
                    RealCalculatorButton(
                        text = ".",
                        normalColor = NumberButton,
                        pressedColor = NumberButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            if (waitingForOperand) {
                                // After an operator or result, the point starts a new operand "0."
                                // rather than being appended to the old value.
                                display = "0."
                                waitingForOperand = false
                            } else if (!display.contains(".")) {
                                // Only reached when no point is present, so "3.1" ignores further
                                // points. A toString result in exponent form has no point and can
                                // still take one.
                                display = "$display."
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                    // Does nothing unless an operation is pending, because calculateRealResult
                    // only calls back when both previousValue and operation are set.
                    RealCalculatorButton(
                        text = "=",
                        normalColor = EqualsButton,
                        pressedColor = EqualsButtonPressed,
                        hapticFeedback = hapticFeedback,
                        modifier = Modifier.weight(1f),
                        onClick = { 
                            calculateRealResult(display, previousValue, operation) { result ->
                                display = result
                                // Clearing the pending operation means a second = press is
                                // ignored, not a repeat of the last operation. Setting
                                // waitingForOperand makes the next digit start a new number.
                                previousValue = null
                                operation = null
                                waitingForOperand = true
                            }
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    )
                }
            }
        }
    }
}

// Real Calculator Button with Touch Feedback
@Composable
fun RealCalculatorButton(
    text: String,
    normalColor: Color,
    pressedColor: Color,
    hapticFeedback: HapticFeedback,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition, which clickable needs to track
    // interactions. It reports the key as pressed while a finger is down on it.
    val interactionSource = remember { MutableInteractionSource() }
    // True only while a pointer is held down on this key, as reported through the remembered
    // source that clickable feeds.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates the label down to 92% while pressed. A damping ratio of 0.5 is below critical, so
    // the spring overshoots slightly on release before settling at 1.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.92f else 1f,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 200f
        ),
        label = "button_scale"
    )
    
    // Height is fixed at 75dp, while width comes from the caller's modifier, usually a weight
    // within the row. With indication null there is no ripple, and the press shows only through
    // the colour swap and the label scale.
    Box(
        modifier = modifier
            .height(75.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = if (isPressed) {
                        // The gradient runs from the full colour to the same colour at 80% alpha,
                        // so pressed and normal keys differ only in their base colour.
                        listOf(pressedColor, pressedColor.copy(alpha = 0.8f))
                    } else {
                        listOf(normalColor, normalColor.copy(alpha = 0.8f))
                    }
                )
            )
            .border(1.5.dp, GlassBorder, RoundedCornerShape(20.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Only the label is scaled, so the key's box keeps its size and the row layout does not
        // shift during the press.
        Text(
            text = text,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            modifier = Modifier.scale(scale)
        )
    }
}

// Calculator logic functions
private fun inputRealNumber(
    digit: String,
    currentDisplay: String,
    waitingForOperand: Boolean,
    onUpdate: (String, Boolean) -> Unit
) {
    // A digit pressed while waiting replaces the whole display, which drops the previous result or
    // left operand. For example, 5 + 3 shows "3".
    if (waitingForOperand) {
        onUpdate(digit, false)
    } else {
        // A lone "0" is replaced, so "0" then 7 gives "7" rather than "07". "0." is not equal to
        // "0", so "0." then 5 gives "0.5". No length limit is applied.
        val newDisplay = if (currentDisplay == "0") digit else currentDisplay + digit
        onUpdate(newDisplay, false)
    }
}

/**
 * The waitingForOperand parameter is the caller's combined flag, not the raw state. Every branch
 * calls back with the new operation and true, so the display afterwards is treated as finished and
 * the next digit starts a new operand.
 */
private fun performRealOperation(
    display: String,
    previousValue: Double?,
    operation: String?,
    waitingForOperand: Boolean,
    newOperation: String,
    onUpdate: (String, Double?, String, Boolean) -> Unit
) {
    // This is null when the display is not a parseable number. The first branch then stores null,
    // so nothing is pending even though an operation name is recorded.
    val inputValue = display.toDoubleOrNull()
    
    if (previousValue == null) {
        // With nothing pending, the shown value becomes the left operand and the display stays as
        // typed. For example, 12 ÷ stores 12.0 with "divide".
        onUpdate(display, inputValue, newOperation, true)
    } else if (waitingForOperand) {
        // An operator pressed again before a new operand only changes the pending operation. For
        // example, 5 + × keeps 5 and switches to "multiply".
        onUpdate(display, previousValue, newOperation, true)
    } else {
        // Folds the pending operation into the left operand. With 2 "add" pending and "3" shown, a
        // press of × yields 5, shows it formatted, and stores 5 with "multiply". A missing input
        // counts as 0.0, and a missing operation makes calculateReal return the input.
        val newValue = calculateReal(previousValue, inputValue ?: 0.0, operation ?: "")
        onUpdate(CalculatorUtils.formatNumber(newValue), newValue, newOperation, true)
    }
}

/**
 * Computes the pending operation against the shown value and hands back only the formatted text.
 * The caller resets the rest of the state inside the callback, so that reset happens only when a
 * result is produced.
 */
private fun calculateRealResult(
    display: String,
    previousValue: Double?,
    operation: String?,
    onUpdate: (String) -> Unit
) {
    // Without a pending operation the callback is skipped entirely, so display, previousValue and
    // waitingForOperand all keep their current values.
    if (previousValue != null && operation != null) {
        val inputValue = display.toDoubleOrNull() ?: 0.0
        val result = calculateReal(previousValue, inputValue, operation)
        // For example, 12 ÷ 4 = reaches here with 12.0, 4.0 and "divide", and passes 3.0 to
        // CalculatorUtils.formatNumber for display.
        onUpdate(CalculatorUtils.formatNumber(result))
    }
}

/**
 * Shared arithmetic for chained operators and for =. It takes the left operand first, so
 * subtraction and division run in entry order. For example, 9 − 4 gives 5, not -5.
 */
private fun calculateReal(firstValue: Double, secondValue: Double, operation: String): Double {
    // Division by zero returns NaN rather than the infinity plain double division would give, so 5
    // ÷ 0 = and 0 ÷ 0 = both end as NaN. An unknown operation string returns the right operand
    // unchanged.
    return when (operation) {
        "add" -> firstValue + secondValue
        "subtract" -> firstValue - secondValue
        "multiply" -> firstValue * secondValue
        "divide" -> if (secondValue != 0.0) firstValue / secondValue else Double.NaN
        else -> secondValue
    }
}
