/*
 * Builds a Compose unit-conversion screen that keeps its state in the top composable: the chosen
 * category, the typed text, the from and to units and the shown result. A category chip sets the
 * category. An effect keyed on that category's unit list then resets both units, and a second
 * effect reruns performRealTimeConversion whenever the text, a unit or the category changes. That
 * function parses the text and picks a per-category converter, and each converter maps the value
 * to one base unit and then from it to the target. The quick-conversions panel fills the text and
 * both units in one tap, and the live result follows through the same effect.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mitarex.kotlin_android_calculator.ui.theme.CalculatorBackground
import com.mitarex.kotlin_android_calculator.ui.theme.CalculatorDisplay
import com.mitarex.kotlin_android_calculator.ui.theme.DisplayText
import com.mitarex.kotlin_android_calculator.ui.theme.FunctionButton
import com.mitarex.kotlin_android_calculator.ui.theme.HistoryBackground
import com.mitarex.kotlin_android_calculator.ui.theme.HistoryText
import com.mitarex.kotlin_android_calculator.ui.theme.NumberButton
import com.mitarex.kotlin_android_calculator.ui.theme.OperatorButton

/**
 * Redesigned Unit Converter Module with prominent categories and real-time conversions
 * Provides comprehensive unit conversion with 8 categories and advanced features
 */
@Composable
fun RedesignedUnitConverterScreen() {
    // Only ever assigned a name taken from the categories list below, and these names must match
    // the strings tested in performRealTimeConversion and getCommonConversions exactly.
    var selectedCategory by remember { mutableStateOf("Length") }
    // Raw text as typed; it is parsed only inside performRealTimeConversion, so partial input like
    // "-" is kept here as is.
    var inputValue by remember { mutableStateOf("") }
    // Empty until the unit effect runs after the first composition; an empty unit makes
    // performRealTimeConversion answer "Select units" if text is already present.
    var fromUnit by remember { mutableStateOf("") }
    var toUnit by remember { mutableStateOf("") }
    // Holds either a formatted number or a status text; the result card below is shown only while
    // this is not empty.
    var result by remember { mutableStateOf("") }
    var showSwapAnimation by remember { mutableStateOf(false) }
    
    // One handle shared by all click and edit callbacks on this screen for tactile feedback.
    val haptic = LocalHapticFeedback.current
    
    // Rebuilt on every recomposition; each unit string must equal a branch in the matching convert
    // function, otherwise the result reads "Conversion not supported".
    val categories = listOf(
        ConversionCategory("Length", Icons.Default.Info, listOf("Meter", "Kilometer", "Centimeter", "Millimeter", "Mile", "Yard", "Foot", "Inch")),
        ConversionCategory("Weight", Icons.Default.Info, listOf("Kilogram", "Gram", "Milligram", "Pound", "Ounce", "Ton")),
        ConversionCategory("Temperature", Icons.Default.Info, listOf("Celsius", "Fahrenheit", "Kelvin")),
        ConversionCategory("Volume", Icons.Default.Info, listOf("Liter", "Milliliter", "Gallon", "Quart", "Pint", "Cup")),
        ConversionCategory("Area", Icons.Default.Info, listOf("Square Meter", "Square Kilometer", "Square Foot", "Square Yard", "Acre", "Hectare")),
        ConversionCategory("Speed", Icons.Default.Info, listOf("Meter/Second", "Kilometer/Hour", "Mile/Hour", "Knot", "Foot/Second")),
        ConversionCategory("Data", Icons.Default.Info, listOf("Byte", "Kilobyte", "Megabyte", "Gigabyte", "Terabyte", "Gigabit")),
        ConversionCategory("Time", Icons.Default.Info, listOf("Second", "Minute", "Hour", "Day", "Week", "Month", "Year"))
    )
    
    // find yields null only for a name outside this list, in which case the selectors get an empty
    // list and the unit effect leaves the units untouched.
    val currentCategory = categories.find { it.name == selectedCategory }
    val units = currentCategory?.units ?: emptyList()
    
    // Initialize default units when category changes
    LaunchedEffect(units) {
        // The effect is keyed on the list's contents, so an equal list rebuilt on recomposition
        // does not restart it; only a category switch does, which is why a quick conversion inside
        // the same category keeps its units. The guard is needed because first() throws on an
        // empty list.
        if (units.isNotEmpty()) {
            fromUnit = units.first()
            // Picks the second unit so both sides differ, e.g. Length starts as Meter to
            // Kilometer; a one-unit list would put the same unit on both sides.
            toUnit = units.getOrNull(1) ?: units.first()
        }
    }
    
    // Real-time conversion effect
    LaunchedEffect(inputValue, fromUnit, toUnit, selectedCategory) {
        // Any key change cancels the previous run and starts a new one; the conversion is
        // synchronous, so each run simply writes the latest result.
        if (inputValue.isNotEmpty()) {
            // The callback fires exactly once per call, with either a formatted number or a status
            // text.
            performRealTimeConversion(inputValue, fromUnit, toUnit, selectedCategory) { convertedResult ->
                result = convertedResult
            }
        } else {
            // Clearing the field blanks the result, which hides the result card.
            result = ""
        }
    }
    
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CalculatorBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Unit Converter",
                color = DisplayText,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )
            
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Unit Converter",
                modifier = Modifier.size(32.dp),
                tint = OperatorButton
            )
        }
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // Category Selector (Prominent Display)
        LazyColumn(
            modifier = Modifier.height(80.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // chunked(4) turns the eight categories into two rows of four chips inside a list
            // capped at 80dp high.
            items(categories.chunked(4)) { categoryRow ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A tap only sets the category; the unit effect then resets both units and the
                    // conversion effect recomputes the result.
                    categoryRow.forEach { category ->
                        CategoryChip(
                            category = category,
                            isSelected = category.name == selectedCategory,
                            onClick = { 
                                selectedCategory = category.name
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                        )
                    }
                }
            }
        }
        
        Spacer(modifier = Modifier.height(24.dp))
        
        // Conversion Interface
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = HistoryBackground)
        ) {
            // The text field below writes inputValue on every keystroke and nothing filters it, so
            // any text that fails to parse shows up as "Invalid input" in the result card.
            Column(
                modifier = Modifier.padding(20.dp)
            ) {
                // Input Field with Real-time Display
                OutlinedTextField(
                    value = inputValue,
                    onValueChange = { 
                        inputValue = it
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Enter value") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    colors = OutlinedTextFieldDefaults.colors(
                        cursorColor = DisplayText,
                        focusedBorderColor = OperatorButton,
                        unfocusedBorderColor = FunctionButton
                    )
                )
                
                Spacer(modifier = Modifier.height(20.dp))
                
                // Unit Selectors with Swap Animation
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // From Unit Selector
                    UnitSelector(
                        label = "From",
                        unit = fromUnit,
                        units = units,
                        onUnitSelected = {
                            fromUnit = it
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        modifier = Modifier.weight(1f)
                    )
                    
                    // Swap Button with Animation
                    IconButton(
                        onClick = {
                            showSwapAnimation = true
                            val temp = fromUnit
                            fromUnit = toUnit
                            toUnit = temp
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        },
                        modifier = Modifier
                            .size(48.dp)
                            .background(OperatorButton, RoundedCornerShape(24.dp))
                    ) {
                        // The button's click swaps fromUnit and toUnit through a temporary; both
                        // are keys of the conversion effect, so the result is recomputed in the
                        // reverse direction.
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Swap units"
                        )
                    }
                    
                    // To Unit Selector
                    UnitSelector(
                        label = "To",
                        unit = toUnit,
                        units = units,
                        onUnitSelected = {
                            toUnit = it
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
                
                Spacer(modifier = Modifier.height(20.dp))
                
                // Real-time Result Display
                if (result.isNotEmpty()) {
                    // Shows numbers and status texts alike, such as "Invalid input", "Select
                    // units" or "Conversion not supported".
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = CalculatorDisplay),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(
                            text = result,
                            modifier = Modifier.padding(16.dp),
                            color = DisplayText,
                            fontSize = 24.sp
                        )
                    }
                }
            }
        }
        
        // Choosing a quick conversion sets the text and both units together; since the category
        // stays the same, the unit effect does not rerun and overwrite these units.
        Spacer(modifier = Modifier.height(24.dp))
        
        // Quick Conversion Panel
        QuickConversionsPanel(
            category = selectedCategory,
            onConversionSelected = { conversion ->
                inputValue = conversion.fromValue
                fromUnit = conversion.fromUnit
                toUnit = conversion.toUnit
                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
        )
    }
}

/**
 * Category Chip Component with prominent display
 */
@Composable
fun CategoryChip(
    category: ConversionCategory,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The same source is passed to clickable below, so presses on the card are what drive
    // isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    
    // Springs the chip to 95% size while pressed and back to full size on release.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow)
    )
    
    // Modifier order matters: clip comes before clickable, so the press indication is drawn inside
    // the rounded shape.
    Card(
        modifier = Modifier
            .scale(scale)
            .clip(RoundedCornerShape(20.dp))
            .clickable(interactionSource = interactionSource, indication = LocalIndication.current, onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) OperatorButton else FunctionButton
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                imageVector = category.icon,
                contentDescription = category.name,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            
            Text(
                text = category.name,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Enhanced Unit Selector with modern dropdown
 */
@Composable
fun UnitSelector(
    label: String,
    unit: String,
    units: List<String>,
    onUnitSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Open state is local to each selector, so the From and To menus open and close independently.
    var expanded by remember { mutableStateOf(false) }
    val haptic = LocalHapticFeedback.current
    
    Column(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 8.dp),
            color = HistoryText,
            style = MaterialTheme.typography.labelMedium
        )
        
        // Tapping anywhere on the card opens the menu; it closes through the dismiss request or by
        // choosing an item.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable { 
                    expanded = true
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                },
            colors = CardDefaults.cardColors(containerColor = NumberButton),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp, pressedElevation = 8.dp)
        ) {
            // Turns the arrow 180 degrees while the menu is open and back when it closes.
            val rotationAngle by animateFloatAsState(
                targetValue = if (expanded) 180f else 0f,
                animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow)
            )
            
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = unit,
                    modifier = Modifier.weight(1f),
                    color = DisplayText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = "Expand",
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(rotationAngle),
                    tint = DisplayText.copy(alpha = 0.7f)
                )
            }
        }
        
        // Placed in the same Column as the card, so the popup appears relative to this selector.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(HistoryBackground, RoundedCornerShape(12.dp))
                .width(200.dp)
        ) {
            // Lists the current category's units; picking one reports it upward and closes the
            // menu, and the parent's effect then recomputes the result.
            units.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        onUnitSelected(option)
                        expanded = false
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    }
                )
            }
        }
    }
}

/**
 * Quick Conversions Panel with common conversions
 */
@Composable
fun QuickConversionsPanel(
    category: String,
    onConversionSelected: (CommonConversion) -> Unit
) {
    // Recomputed from the category name on each recomposition; an unknown name gives an empty
    // list, so only the heading shows.
    val conversions = getCommonConversions(category)
    
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = HistoryBackground)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = "Common Conversions",
                modifier = Modifier.padding(bottom = 12.dp),
                color = DisplayText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            
            LazyColumn(
                modifier = Modifier.height(200.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // take(5) caps the rows, and every list in getCommonConversions holds five
                // entries. Tapping a row hands the whole entry to the caller.
                items(conversions.take(5)) { conversion ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onConversionSelected(conversion) },
                        colors = CardDefaults.cardColors(containerColor = FunctionButton.copy(alpha = 0.8f))
                    ) {
                        // Each row shows the source value, its unit and the converted result.
                        Text(
                            text = "${conversion.fromValue} ${conversion.fromUnit} = ${conversion.result} ${conversion.toUnit}",
                            modifier = Modifier.padding(12.dp),
                            color = DisplayText
                        )
                    }
                }
            }
        }
    }
}

/**
 * Get common conversions for quick access
 */
private fun getCommonConversions(category: String): List<CommonConversion> {
    // Each entry is a source value, a from unit, a to unit and a fixed result text. The text is
    // displayed verbatim and not computed; tapping an entry makes the live converter compute its
    // own value. Unit names must match the category's unit list for the selectors and converters
    // to accept them.
    return when (category) {
        "Length" -> listOf(
            CommonConversion("1", "Kilometer", "Mile", "0.621371"),
            CommonConversion("1", "Mile", "Kilometer", "1.609344"),
            CommonConversion("1", "Foot", "Meter", "0.3048"),
            CommonConversion("1", "Inch", "Centimeter", "2.54"),
            CommonConversion("1", "Yard", "Meter", "0.9144")
        )
        "Volume" -> listOf(
            CommonConversion("1", "Liter", "Gallon", "0.264172"),
            CommonConversion("1", "Gallon", "Liter", "3.78541"),
            CommonConversion("1", "Cup", "Milliliter", "236.588"),
            CommonConversion("1", "Pint", "Milliliter", "473.176"),
            CommonConversion("1", "Quart", "Liter", "0.946353")
        )
        "Weight" -> listOf(
            CommonConversion("1", "Kilogram", "Pound", "2.20462"),
            CommonConversion("1", "Pound", "Kilogram", "0.453592"),
            CommonConversion("1", "Ton", "Kilogram", "1000"),
            CommonConversion("1", "Ounce", "Gram", "28.3495"),
            CommonConversion("1", "Gram", "Ounce", "0.035274")
        )
        "Area" -> listOf(
            CommonConversion("1", "Square Meter", "Square Foot", "10.7639"),
            CommonConversion("1", "Acre", "Square Meter", "4046.86"),
            CommonConversion("1", "Hectare", "Acre", "2.47105"),
            CommonConversion("1", "Square Kilometer", "Hectare", "100"),
            CommonConversion("1", "Square Yard", "Square Meter", "0.836127")
        )
        "Data" -> listOf(
            CommonConversion("1", "Gigabyte", "Megabyte", "1024"),
            CommonConversion("1", "Terabyte", "Gigabyte", "1024"),
            CommonConversion("1", "Megabyte", "Kilobyte", "1024"),
            CommonConversion("1", "Kilobyte", "Byte", "1024"),
            CommonConversion("1", "Gigabit", "Gigabyte", "0.125")
        )
        "Time" -> listOf(
            CommonConversion("1", "Hour", "Minute", "60"),
            CommonConversion("1", "Day", "Hour", "24"),
            CommonConversion("1", "Week", "Day", "7"),
            CommonConversion("1", "Year", "Day", "365"),
            CommonConversion("1", "Month", "Day", "30")
        )
        "Speed" -> listOf(
            CommonConversion("100", "Kilometer/Hour", "Mile/Hour", "62.1371"),
            CommonConversion("60", "Mile/Hour", "Kilometer/Hour", "96.5606"),
            CommonConversion("1", "Knot", "Kilometer/Hour", "1.852"),
            CommonConversion("1", "Meter/Second", "Kilometer/Hour", "3.6"),
            CommonConversion("1", "Mile/Hour", "Foot/Second", "1.46667")
        )
        "Temperature" -> listOf(
            CommonConversion("0", "Celsius", "Fahrenheit", "32"),
            CommonConversion("100", "Celsius", "Fahrenheit", "212"),
            CommonConversion("32", "Fahrenheit", "Celsius", "0"),
            CommonConversion("0", "Celsius", "Kelvin", "273.15"),
            CommonConversion("212", "Fahrenheit", "Celsius", "100")
        )
        else -> emptyList()
    }
}

/**
 * Perform real-time conversion with immediate results
 */
private fun performRealTimeConversion(
    value: String,
    fromUnit: String,
    toUnit: String,
    category: String,
    onResult: (String) -> Unit
) {
    // Checks run in order: empty text, unparsable number, missing unit or category, then an
    // unknown unit or category in the dispatch below.
    if (value.isEmpty()) {
        onResult("")
        return
    }
    
    // Accepts forms such as "-5", "2.5" or "1e3"; a lone "-" or "." gives null.
    val inputValue = value.toDoubleOrNull()
    if (inputValue == null) {
        onResult("Invalid input")
        return
    }
    
    // Covers the moment before the unit effect has filled fromUnit and toUnit.
    if (fromUnit.isEmpty() || toUnit.isEmpty() || category.isEmpty()) {
        onResult("Select units")
        return
    }
    
    // Each converter returns null for a unit it does not know, and an unknown category also maps
    // to null.
    val result = when (category) {
        "Length" -> convertLength(inputValue, fromUnit, toUnit)
        "Weight" -> convertWeight(inputValue, fromUnit, toUnit)
        "Temperature" -> convertTemperature(inputValue, fromUnit, toUnit)
        "Volume" -> convertVolume(inputValue, fromUnit, toUnit)
        "Area" -> convertArea(inputValue, fromUnit, toUnit)
        "Speed" -> convertSpeed(inputValue, fromUnit, toUnit)
        "Data" -> convertData(inputValue, fromUnit, toUnit)
        "Time" -> convertTime(inputValue, fromUnit, toUnit)
        else -> null
    }
    
    // Null becomes "Conversion not supported"; otherwise CalculatorUtils.formatNumber turns the
    // Double into text. Example: "12" Foot to Inch gives 12 * 0.3048 = 3.6576 m, then 3.6576 /
    // 0.0254 = 144.
    val formattedResult = result?.let { CalculatorUtils.formatNumber(it) } ?: "Conversion not supported"
    onResult(formattedResult)
}

// Conversion functions
private fun convertLength(value: Double, from: String, to: String): Double? {
    // Converts to meters first and then from meters to the target, so each unit needs one factor
    // rather than one per pair. The else return null leaves the whole function, not just this
    // when. Example: 1 Mile is 1609.344 m, which to Kilometer is 1.609344.
    val fromMeters = when (from) {
        "Meter" -> value
        "Kilometer" -> value * 1000
        "Centimeter" -> value / 100
        "Millimeter" -> value / 1000
        "Mile" -> value * 1609.344
        "Yard" -> value * 0.9144
        "Foot" -> value * 0.3048
        "Inch" -> value * 0.0254
        else -> return null
    }
    
    // Each branch divides by the factor the first step multiplied by, so converting a unit to
    // itself returns the input up to floating-point rounding.
    return when (to) {
        "Meter" -> fromMeters
        "Kilometer" -> fromMeters / 1000
        "Centimeter" -> fromMeters * 100
        "Millimeter" -> fromMeters * 1000
        "Mile" -> fromMeters / 1609.344
        "Yard" -> fromMeters / 0.9144
        "Foot" -> fromMeters / 0.3048
        "Inch" -> fromMeters / 0.0254
        else -> null
    }
}

/**
 * Same two-step scheme with kilograms as the base. Example: 2 Pound is 0.907184 kg, which to Gram
 * gives 907.184.
 */
private fun convertWeight(value: Double, from: String, to: String): Double? {
    val fromKg = when (from) {
        "Kilogram" -> value
        "Gram" -> value / 1000
        "Milligram" -> value / 1000000
        "Pound" -> value * 0.453592
        "Ounce" -> value * 0.0283495
        "Ton" -> value * 1000
        else -> return null
    }
    
    return when (to) {
        "Kilogram" -> fromKg
        "Gram" -> fromKg * 1000
        "Milligram" -> fromKg * 1000000
        "Pound" -> fromKg / 0.453592
        "Ounce" -> fromKg / 0.0283495
        "Ton" -> fromKg / 1000
        else -> null
    }
}

/**
 * Uses Celsius as the base, with offsets as well as factors. (value - 32) * 5/9 is evaluated left
 * to right, so the Double is multiplied by 5 before dividing by 9 and no integer 5/9 occurs.
 * Example: 98.6 Fahrenheit gives 66.6 * 5 / 9 = 37 Celsius, which to Kelvin is 310.15.
 */
private fun convertTemperature(value: Double, from: String, to: String): Double? {
    val fromCelsius = when (from) {
        "Celsius" -> value
        "Fahrenheit" -> (value - 32) * 5/9
        "Kelvin" -> value - 273.15
        else -> return null
    }
    
    // Reverses the first step the same way: fromCelsius * 9 is a Double before the division by 5.
    // Example: 100 Celsius gives 180 + 32 = 212 Fahrenheit.
    return when (to) {
        "Celsius" -> fromCelsius
        "Fahrenheit" -> fromCelsius * 9/5 + 32
        "Kelvin" -> fromCelsius + 273.15
        else -> null
    }
}

/**
 * Liters as the base, with one factor per unit. Example: 2 Gallon is 7.57082 L, which to
 * Milliliter is 7570.82.
 */
private fun convertVolume(value: Double, from: String, to: String): Double? {
    val fromLiters = when (from) {
        "Liter" -> value
        "Milliliter" -> value / 1000
        "Gallon" -> value * 3.78541
        "Quart" -> value * 0.946353
        "Pint" -> value * 0.473176
        "Cup" -> value * 0.236588
        else -> return null
    }
    
    return when (to) {
        "Liter" -> fromLiters
        "Milliliter" -> fromLiters * 1000
        "Gallon" -> fromLiters / 3.78541
        "Quart" -> fromLiters / 0.946353
        "Pint" -> fromLiters / 0.473176
        "Cup" -> fromLiters / 0.236588
        else -> null
    }
}

/**
 * Square meters as the base. Example: 1 Hectare is 10000 m², and 10000 / 4046.86 is about 2.47105
 * Acre.
 */
private fun convertArea(value: Double, from: String, to: String): Double? {
    val fromSquareMeters = when (from) {
        "Square Meter" -> value
        "Square Kilometer" -> value * 1000000
        "Square Foot" -> value * 0.092903
        "Square Yard" -> value * 0.836127
        "Acre" -> value * 4046.86
        "Hectare" -> value * 10000
        else -> return null
    }
    
    return when (to) {
        "Square Meter" -> fromSquareMeters
        "Square Kilometer" -> fromSquareMeters / 1000000
        "Square Foot" -> fromSquareMeters / 0.092903
        "Square Yard" -> fromSquareMeters / 0.836127
        "Acre" -> fromSquareMeters / 4046.86
        "Hectare" -> fromSquareMeters / 10000
        else -> null
    }
}

/**
 * Meters per second as the base; Kilometer/Hour divides by 3.6 on the way in and multiplies by it
 * on the way out. Example: 100 Kilometer/Hour is about 27.7778 m/s, which divided by 0.44704 is
 * about 62.137 Mile/Hour.
 */
private fun convertSpeed(value: Double, from: String, to: String): Double? {
    val fromMetersPerSecond = when (from) {
        "Meter/Second" -> value
        "Kilometer/Hour" -> value / 3.6
        "Mile/Hour" -> value * 0.44704
        "Knot" -> value * 0.514444
        "Foot/Second" -> value * 0.3048
        else -> return null
    }
    
    return when (to) {
        "Meter/Second" -> fromMetersPerSecond
        "Kilometer/Hour" -> fromMetersPerSecond * 3.6
        "Mile/Hour" -> fromMetersPerSecond / 0.44704
        "Knot" -> fromMetersPerSecond / 0.514444
        "Foot/Second" -> fromMetersPerSecond / 0.3048
        else -> null
    }
}

/**
 * Bytes as the base, with 1024-based steps. Gigabit counts 1024^3 bits, so one Gigabit is an
 * eighth of a Gigabyte. Example: 2 Gigabyte is 2147483648 bytes, and divided by 1048576 that is
 * 2048 Megabyte.
 */
private fun convertData(value: Double, from: String, to: String): Double? {
    // The products here start from the Double value and run left to right, so they stay in
    // floating point and cannot overflow an Int.
    val fromBytes = when (from) {
        "Byte" -> value
        "Kilobyte" -> value * 1024
        "Megabyte" -> value * 1024 * 1024
        "Gigabyte" -> value * 1024 * 1024 * 1024
        "Terabyte" -> value * 1024 * 1024 * 1024 * 1024
        "Gigabit" -> value * 1024 * 1024 * 1024 / 8
        else -> return null
    }
    
    // The parenthesized divisors are Int products: 1024^3 = 1073741824 still fits an Int, and the
    // Gigabit divisor is 134217728. 1024^4 would overflow, so the Terabyte divisor starts from
    // 1024.0 to make it a Double.
    return when (to) {
        "Byte" -> fromBytes
        "Kilobyte" -> fromBytes / 1024
        "Megabyte" -> fromBytes / (1024 * 1024)
        "Gigabyte" -> fromBytes / (1024 * 1024 * 1024)
        "Terabyte" -> fromBytes / (1024.0 * 1024 * 1024 * 1024)
        "Gigabit" -> fromBytes / (1024 * 1024 * 1024 / 8)
        else -> null
    }
}

/**
 * Seconds as the base. Month and Year use 2629746 and 31556952 seconds, which are 30.436875 and
 * 365.2425 days, so 1 Month to Day gives 30.436875.
 */
private fun convertTime(value: Double, from: String, to: String): Double? {
    val fromSeconds = when (from) {
        "Second" -> value
        "Minute" -> value * 60
        "Hour" -> value * 3600
        "Day" -> value * 86400
        "Week" -> value * 604800
        "Month" -> value * 2629746
        "Year" -> value * 31556952
        else -> return null
    }
    
    // Dividing by the same factor undoes the first step. Example: 3 Week is 1814400 s, which to
    // Day is 21.
    return when (to) {
        "Second" -> fromSeconds
        "Minute" -> fromSeconds / 60
        "Hour" -> fromSeconds / 3600
        "Day" -> fromSeconds / 86400
        "Week" -> fromSeconds / 604800
        "Month" -> fromSeconds / 2629746
        "Year" -> fromSeconds / 31556952
        else -> null
    }
}
