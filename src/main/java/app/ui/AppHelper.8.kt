package app.ui

import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import settings.PreferenceUtils
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

object AppHelper {

    // Builds the picker (display mode 0: date and time, 1: date only, 2: time only) and styles it with the saved theme.
    fun createPicker(context: Context, displayMode: Int): DatePickerView {
        val prefs = PreferenceUtils.getPreferences(context.applicationContext)
        // A missing preference store, missing key or non-numeric value all fall back to theme 0.
        // The key's default "0" parses to the same value.
        val theme = try { prefs?.getString("esm_theme", "0")?.toInt() ?: 0 } catch (e: Exception) { 0 }
        val datePicker = DatePickerView(context).apply {
            this.displayMode = displayMode
            // This falls back to the device default locale when the lookup returns null. The same
            // fallback is used for the time locale below.
            val dateLocale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
            // Style 1 is the long date form. Its pattern decides month text versus numbers, day
            // width and field order.
            val datePattern = (DateFormat.getDateInstance(1, dateLocale) as SimpleDateFormat).toPattern()
            // Three or more month letters mean a text month, so short month names come from the
            // locale. Otherwise the month is numeric: two digits for "MM" and one digit for "M".
            if (datePattern.contains("mmm") || datePattern.contains("MMM")) {
                descendantMode = 3
                monthShortNames = Array(12) { "" }
                val symbols = DateFormatSymbols(dateLocale)
                for (index in 0 until 12) {
                    this.monthShortNames[index] = symbols.shortMonths[index]
                }
            } else if (datePattern.contains("mm") || datePattern.contains("MM")) {
                descendantMode = 2
            } else {
                descendantMode = 1
            }
            // This writes indices 0 to 11, so monthShortNames must already hold 12 entries when
            // the pattern is numeric. For example, mode 2 gives "%02d" and labels "01" to "12";
            // mode 1 gives "1" to "12".
            if (descendantMode < 3) {
                for (index in 0 until 12) {
                    monthShortNames[index] = String.format(dateLocale, "%0" + descendantMode + "d", index + 1)
                }
            }
            // Day labels use two digits only when the pattern doubles the day letter.
            digitCount = if (!datePattern.contains("dd") && !datePattern.contains("DD")) 1 else 2
            // The first unquoted day, month or year letter decides the field order.
            var index = 0
            var escaped = false
            var order = 0
            while (index < datePattern.length) {
                val codePoint = datePattern[index]
                when {
                    // A quote toggles literal text, so letters inside quotes never set the order.
                    // A doubled quote toggles twice and leaves the state unchanged.
                    codePoint == '\'' -> { escaped = !escaped; index++ }
                    escaped -> { index++; continue }
                    codePoint == 'M' || codePoint == 'm' -> { order = 1; index++; break }
                    // Both cases count as the day. If no day, month or year letter appears outside
                    // quotes, the order stays 0 (day first).
                    codePoint == 'D' || codePoint == 'd' -> { order = 0; index++; break }
                    codePoint == 'Y' || codePoint == 'y' -> { order = 2; index++; break }
                    else -> index++
                }
            }
            dateOrder = order
            val timeLocale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
            // Style 3 is the short time form. Its pattern decides hour and minute widths, the
            // zero-hour label and where am/pm goes.
            val timePattern = (DateFormat.getTimeInstance(3, timeLocale) as SimpleDateFormat).toPattern()
            timeSeparator = ":"
            amString = DateFormatSymbols(timeLocale).amPmStrings[0]
            pmString = DateFormatSymbols(timeLocale).amPmStrings[1]
            spinnerCount = if (!timePattern.contains("hh") && !timePattern.contains("HH") && !timePattern.contains("kk") && !timePattern.contains("KK")) 1 else 2
            fieldCount = if (!timePattern.contains("mm") && !timePattern.contains("MM")) 1 else 2
            // "initialized" is true for any pattern containing k or K. It changes how index 0 is
            // labelled in the hour columns below.
            initialized = timePattern.contains("k") || timePattern.contains("K")
            // 2: no am/pm marker, 1: marker before the hour, 0: marker after the hour.
            index = 0
            escaped = false
            var amPmSeen = false
            var amPmFirst = false
            while (index < timePattern.length) {
                val codePoint = timePattern[index]
                when {
                    codePoint == '\'' -> escaped = !escaped
                    // amPmFirst records whether a marker was already seen when an hour letter
                    // appears. With "a h:mm" it ends true, and with "h:mm a" it ends false.
                    !escaped && (codePoint == 'H' || codePoint == 'K') -> amPmFirst = amPmSeen
                    !escaped && (codePoint == 'h' || codePoint == 'k') -> amPmFirst = amPmSeen
                    !escaped && (codePoint == 'a' || codePoint == 'A') -> amPmSeen = true
                }
                index++
            }
            timeOrder = if (amPmSeen) if (amPmFirst) 1 else 0 else 2
            val brandingGap = context.resources.getDimensionPixelSize(2131165293)
            val dateTopGap = context.resources.getDimensionPixelSize(2131165291)
            val dateRowHeight = context.resources.getDimensionPixelSize(2131165294)
            val innerPadding = context.resources.getDimensionPixelSize(2131165297)
            val dividerHeight = com.google.android.gms.internal.ads.a_2.b(context, 1, 1.0f).toInt()
            val pickerHeight = context.resources.getDimensionPixelSize(2131165296)
            val separatorWidth = context.resources.getDimensionPixelSize(2131165286)

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A size of 0 paired with weight 1.0, as
            // used below, takes a share of the remaining space.
            val layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
            yearLabel.apply {
                orientation = 1
                setPaddingRelative(0, 0, 0, 0)
                setLayoutParams(layoutParams)
                gravity = 17
                setBackgroundColor(selectedTextColor)
            }
            val dateParams = LinearLayoutCompat.LayoutParams(-1, dateRowHeight)
            dateLabel.apply {
                orientation = 1
                setLayoutParams(dateParams)
                setPaddingRelative(0, 0, 0, 0)
                gravity = 17
            }
            val dateMainParams = LinearLayoutCompat.LayoutParams(-1, innerPadding)
            monthLabel.apply {
                orientation = 0
                setLayoutParams(dateMainParams)
                setPaddingRelative(separatorWidth, brandingGap, separatorWidth, brandingGap)
                gravity = 17
            }
            val dividerParams = LinearLayoutCompat.LayoutParams(-1, dividerHeight)
            dividerParams.marginStart = brandingGap
            dividerParams.topMargin = dateTopGap
            dividerParams.marginEnd = brandingGap
            dividerParams.bottomMargin = dateTopGap
            divider.apply {
                setLayoutParams(dividerParams)
                setPaddingRelative(0, 0, 0, 0)
            }
            // Mode 0 stacks the date part, the divider and the time part. Modes 1 and 2 add only
            // their own part. Any other value adds nothing to the root.
            when (this.displayMode) {
                0 -> { yearLabel.addView(dateLabel); yearLabel.addView(divider); yearLabel.addView(monthLabel) }
                1 -> yearLabel.addView(dateLabel)
                2 -> yearLabel.addView(monthLabel)
            }
            val is24HourView = this.is24HourView
            if (this.displayMode == 0 || this.displayMode == 1) {
                setupPickers()
                val dateGridParams = LinearLayoutCompat.LayoutParams(-1, pickerHeight)
                dateGridParams.topMargin = brandingGap
                hourLabel.apply {
                    orientation = 0
                    setLayoutParams(dateGridParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val pickerHostParams = LinearLayoutCompat.LayoutParams(-1, 0, 1.0f)
                pickerHostParams.bottomMargin = brandingGap
                pickerContainer.apply {
                    setLayoutParams(pickerHostParams)
                    setPaddingRelative(0, 0, 0, 0)
                }
                val timeRowParams = LinearLayoutCompat.LayoutParams(pickerHeight, -1)
                timeRowParams.marginStart = dateTopGap
                dateLayout.apply {
                    setLayoutParams(timeRowParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val headerRowParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                minuteLabel.apply {
                    setLayoutParams(headerRowParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val infoParams = LinearLayoutCompat.LayoutParams(-2, -1)
                headerText.apply {
                    setLayoutParams(infoParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val infoNavParams = LinearLayoutCompat.LayoutParams(pickerHeight, -1)
                infoNavParams.marginEnd = dateTopGap
                dateLayoutBottom.apply {
                    setLayoutParams(infoNavParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val grid0Params = LinearLayoutCompat.LayoutParams(-1, -1)
                dayLabel.apply {
                    orientation = 1
                    setLayoutParams(grid0Params)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                    // Visibility 4 is INVISIBLE, so the view keeps its layout space while hidden.
                    visibility = 4
                }
                val grid1Params = LinearLayoutCompat.LayoutParams(-1, -1)
                pickerRow.apply {
                    orientation = 0
                    setLayoutParams(grid1Params)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                    visibility = 4
                }
                val gridDividerParams = LinearLayoutCompat.LayoutParams(-1, pickerHeight)
                weekLabel.apply {
                    orientation = 0
                    gravity = 17
                }
                gridDividerParams.marginStart = brandingGap
                gridDividerParams.marginEnd = brandingGap
                weekLabel.layoutParams = gridDividerParams
                weekLabel.setPaddingRelative(0, 0, 0, 0)
                val cell0Params = LinearLayoutCompat.LayoutParams(-1, 0, 1.0f)
                cell0Params.marginStart = brandingGap
                cell0Params.marginEnd = brandingGap
                yearPager.apply {
                    setLayoutParams(cell0Params)
                    setPaddingRelative(0, 0, 0, 0)
                    // The pager is mirrored whenever is24HourView is false. The two arrow labels
                    // at 250 and 256 swap on the same flag, so they point the same way as the
                    // paging.
                    if (!is24HourView) setRotationY(180.0f)
                }
                val cell1Params = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                cell1Params.marginStart = brandingGap
                dayPicker.apply {
                    layoutParams = cell1Params
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val cell2Params = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                monthPicker.apply {
                    layoutParams = cell2Params
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val cell3Params = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                cell3Params.marginEnd = brandingGap
                yearPicker.apply {
                    layoutParams = cell3Params
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val cell4Params = LinearLayoutCompat.LayoutParams(0, -1)
                amPmLabel.apply {
                    layoutParams = cell4Params
                    gravity = 17
                }
                val cell5Params = LinearLayoutCompat.LayoutParams(0, -1)
                timeLabel.apply {
                    layoutParams = cell5Params
                    gravity = 17
                }
                dateLabel.addView(hourLabel)
                dateLabel.addView(pickerContainer)
                hourLabel.addView(dateLayout)
                hourLabel.addView(minuteLabel)
                hourLabel.addView(dateLayoutBottom)
                minuteLabel.addView(headerText)
                pickerContainer.addView(dayLabel)
                pickerContainer.addView(pickerRow)
                dayLabel.addView(weekLabel)
                dayLabel.addView(yearPager)
                pickerRow.addView(dayPicker)
                pickerRow.addView(amPmLabel)
                pickerRow.addView(monthPicker)
                pickerRow.addView(timeLabel)
                pickerRow.addView(yearPicker)
                headerText.setTextColor(highlightColor)
                headerText.setTextSize(0, context.resources.getDimensionPixelSize(2131165288).toFloat())
                // Listener keys 0, 1 and 2 tell the header, the first arrow and the second arrow
                // apart inside PickerNavListener.
                headerText.setOnClickListener(PickerNavListener(this, 0))
                dateLayout.setTextColor(dividerColor)
                dateLayout.setTextSize(0, context.resources.getDimensionPixelSize(2131165288).toFloat())
                dateLayout.text = if (is24HourView) "<" else ">"
                setSelectorBackground(dateLayout)
                dateLayout.textDirection = 3
                dateLayout.setOnClickListener(PickerNavListener(this, 1))
                dateLayoutBottom.setTextColor(dividerColor)
                dateLayoutBottom.setTextSize(0, context.resources.getDimensionPixelSize(2131165288).toFloat())
                dateLayoutBottom.text = if (!is24HourView) "<" else ">"
                setSelectorBackground(dateLayoutBottom)
                dateLayoutBottom.textDirection = 3
                dateLayoutBottom.setOnClickListener(PickerNavListener(this, 2))
                for (index in 0 until 7) {
                    val cellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                    // This maps the cell index to a weekday in Calendar numbering from 1 to 7,
                    // starting at firstDayOfWeek. For example, with firstDayOfWeek 2, cells run
                    // 2,3,4,5,6,7,1. Day 1 gets disabledColor and day 7 gets accentColor.
                    val color = when ((firstDayOfWeek - 1 + index) % 7 + 1) {
                        1 -> disabledColor
                        7 -> accentColor
                        else -> highlightColor
                    }
                    val label = DatePickerView.createLabel(this.context, cellParams, color)
                    weekLabel.addView(label)
                    // weekdayNames is read at indices 1 to 7, so it needs at least 8 entries.
                    label.text = weekdayNames[(firstDayOfWeek - 1 + index) % 7 + 1]
                    label.setBackgroundColor(0)
                }
                amPmLabel.setText("")
                timeLabel.setText("")
                yearPager.setAdapter(CalendarPagerAdapter(0, context, this))
                // Starting at page 100 leaves pages 0 to 99 available for paging backwards.
                yearPager.setCurrentItem(100)
                yearPager.addOnPageChangeListener(PageChangeListener(this, 0))
            }
            if (this.displayMode == 0 || this.displayMode == 2) {
                val hourCellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                hourPicker.apply {
                    layoutParams = hourCellParams
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val minuteCellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                minutePicker.apply {
                    layoutParams = minuteCellParams
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val amPmCellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                amPmPicker.apply {
                    layoutParams = amPmCellParams
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val hourLabelParams = LinearLayoutCompat.LayoutParams(separatorWidth, -1)
                firstSeparator.apply {
                    layoutParams = hourLabelParams
                    gravity = 17
                }
                val minuteLabelParams = LinearLayoutCompat.LayoutParams(separatorWidth, -1)
                secondSeparator.apply {
                    layoutParams = minuteLabelParams
                    gravity = 17
                }
                // Order 2 means the pattern has no am/pm marker, so the third picker and second
                // separator are never added.
                if (timeOrder == 2) {
                    monthLabel.addView(hourPicker)
                    monthLabel.addView(firstSeparator)
                    monthLabel.addView(minutePicker)
                } else {
                    monthLabel.addView(hourPicker)
                    monthLabel.addView(firstSeparator)
                    monthLabel.addView(minutePicker)
                    monthLabel.addView(secondSeparator)
                    monthLabel.addView(amPmPicker)
                }
                val timeLocale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
                var firstValues = arrayOf<String>()
                var secondValues = arrayOf<String>()
                var thirdValues = arrayOf<String>()
                var restoreFirstLayout = false
                var restoreSecondLayout = false
                var restoreThirdLayout = false
                var firstImeAction = 6
                var secondImeAction = 6
                var thirdImeAction = 6
                // Hour labels always get at least two digits, so hour 9 shows as "09".
                if (spinnerCount == 1) spinnerCount = 2
                when (timeOrder) {
                    0 -> {
                        // When is24HourView is true, the first column holds 12 hour labels and the
                        // second holds 60 minutes. Otherwise the two are swapped. Either way the
                        // am/pm strings go last.
                        firstValues = Array(if (is24HourView) 12 else 60) { "" }
                        secondValues = Array(if (is24HourView) 60 else 12) { "" }
                        thirdValues = Array(2) { "" }
                        firstImeAction = if (is24HourView) 5 else 6
                        secondImeAction = if (is24HourView) 6 else 7
                        for (index in 0 until (if (is24HourView) 12 else 60)) {
                            // For the hour label at index 0, "initialized" shows 0 and otherwise
                            // 12. For example, with 2 digits the labels are "12","01",…,"11". The
                            // locale is passed to the formatter, so digits follow the locale's
                            // zero digit.
                            firstValues[index] = if (is24HourView) String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12) else String.format(timeLocale, "%0" + fieldCount + "d", index)
                        }
                        for (index in 0 until (if (is24HourView) 60 else 12)) {
                            secondValues[index] = if (is24HourView) String.format(timeLocale, "%0" + fieldCount + "d", index) else String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12)
                        }
                        for (index in 0 until 2) {
                            thirdValues[index] = if (index == 0) amString else pmString
                        }
                        hourPicker.setOnValueChangedListener(DatePickerListener(this, 7))
                        minutePicker.setOnValueChangedListener(DatePickerListener(this, 8))
                        amPmPicker.setOnValueChangedListener(DatePickerListener(this, 9))
                        restoreFirstLayout = true
                        restoreSecondLayout = true
                    }
                    // With the marker first, am/pm takes the first column and the number columns
                    // shift one place right. This is why the IME actions and the focus flags move
                    // to the second and third pickers.
                    1 -> {
                        firstValues = Array(2) { "" }
                        secondValues = Array(if (is24HourView) 12 else 60) { "" }
                        thirdValues = Array(if (is24HourView) 60 else 12) { "" }
                        secondImeAction = if (is24HourView) 5 else 6
                        thirdImeAction = if (is24HourView) 6 else 7
                        for (index in 0 until 2) {
                            firstValues[index] = if (index == 0) amString else pmString
                        }
                        for (index in 0 until (if (is24HourView) 12 else 60)) {
                            secondValues[index] = if (is24HourView) String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12) else String.format(timeLocale, "%0" + fieldCount + "d", index)
                        }
                        for (index in 0 until (if (is24HourView) 60 else 12)) {
                            thirdValues[index] = if (is24HourView) String.format(timeLocale, "%0" + fieldCount + "d", index) else String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12)
                        }
                        hourPicker.setOnValueChangedListener(DatePickerListener(this, 10))
                        minutePicker.setOnValueChangedListener(DatePickerListener(this, 11))
                        amPmPicker.setOnValueChangedListener(DatePickerListener(this, 12))
                        restoreSecondLayout = true
                        restoreThirdLayout = true
                    }
                    2 -> {
                        firstValues = Array(if (is24HourView) 24 else 60) { "" }
                        secondValues = Array(if (is24HourView) 60 else 24) { "" }
                        thirdValues = arrayOf()
                        firstImeAction = if (is24HourView) 5 else 6
                        secondImeAction = if (is24HourView) 6 else 7
                        for (index in 0 until (if (is24HourView) 24 else 60)) {
                            // This is a 24-hour column with no marker. Index 0 is labelled 24 only
                            // when "initialized" is set on the hour side, so the labels run
                            // "24","01",…,"23". Otherwise they run "00" to "23".
                            firstValues[index] = String.format(timeLocale, "%0" + (if (is24HourView) spinnerCount else fieldCount) + "d", if (index != 0) index else if (is24HourView && initialized) 24 else 0)
                        }
                        for (index in 0 until (if (is24HourView) 60 else 24)) {
                            secondValues[index] = String.format(timeLocale, "%0" + (if (is24HourView) fieldCount else spinnerCount) + "d", if (index != 0) index else if (!is24HourView && initialized) 24 else 0)
                        }
                        hourPicker.setOnValueChangedListener(DatePickerListener(this, 13))
                        minutePicker.setOnValueChangedListener(DatePickerListener(this, 14))
                        restoreFirstLayout = true
                        restoreSecondLayout = true
                    }
                }
                // Displayed values are cleared before min and max change, so labels from an
                // earlier, shorter array are never read against the new range. The new labels are
                // set only after the range fits them.
                if (firstValues.isNotEmpty()) {
                    hourPicker.displayedValues = null
                    hourPicker.minValue = 0
                    hourPicker.maxValue = firstValues.size - 1
                    hourPicker.displayedValues = firstValues
                    extraInput = configurePicker(hourPicker)
                    // 262144 lets the picker's text field take focus (FOCUS_AFTER_DESCENDANTS).
                    // 393216 blocks it (FOCUS_BLOCK_DESCENDANTS), which keeps the am/pm column
                    // from being typed into.
                    hourPicker.descendantFocusability = if (restoreFirstLayout) 262144 else 393216
                    // IME action 5 moves to the next field, 6 finishes input and 7 moves back.
                    // Which one applies depends on the column's position.
                    extraInput?.imeOptions = firstImeAction
                }
                if (secondValues.isNotEmpty()) {
                    minutePicker.displayedValues = null
                    minutePicker.minValue = 0
                    minutePicker.maxValue = secondValues.size - 1
                    minutePicker.displayedValues = secondValues
                    amInput = configurePicker(minutePicker)
                    minutePicker.descendantFocusability = if (restoreSecondLayout) 262144 else 393216
                    amInput?.imeOptions = secondImeAction
                }
                if (thirdValues.isNotEmpty()) {
                    amPmPicker.displayedValues = null
                    amPmPicker.minValue = 0
                    amPmPicker.maxValue = thirdValues.size - 1
                    amPmPicker.displayedValues = thirdValues
                    pmInput = configurePicker(amPmPicker)
                    amPmPicker.descendantFocusability = if (restoreThirdLayout) 262144 else 393216
                    pmInput?.imeOptions = thirdImeAction
                }
                styleHeaderText(firstSeparator)
                styleHeaderText(secondSeparator)
                // The separator always sits between hour and minute. When am/pm comes first those
                // are the second and third pickers, so the second separator carries the text and
                // the first stays empty.
                if (timeOrder == 0 || timeOrder == 2) {
                    firstSeparator.setText(timeSeparator)
                    secondSeparator.setText("")
                } else {
                    secondSeparator.setText(timeSeparator)
                    firstSeparator.setText("")
                }
            }
            selectedTextColor = selectedTextColor
            yearLabel.setBackgroundColor(selectedTextColor)
            backgroundColor = backgroundColor
            divider.setBackgroundColor(backgroundColor)
            val pickerDialog = dialog
            pickerDialog.setCustomView(yearLabel)
            pickerDialog.setNegativeButton(android.R.string.cancel, ClearInputsAction(this, 0))
            pickerDialog.setPositiveButton(android.R.string.ok, ClearInputsAction(this, 1))
            dialog.setTitleBackgroundColor(AppHelper.backgroundColor(theme))
            dialog.setTitleTextColor(getWhiteColor(theme))
            selectedTextColor = getBackgroundColor(theme)
            yearLabel.setBackgroundColor(selectedTextColor)
            backgroundColor = AppHelper.accentColor(theme)
            divider.setBackgroundColor(backgroundColor)
            val textColor = AppHelper.backgroundColor(theme)
            val highlight = getAccentColor(theme, true)
            val divider = getAccentColor(theme, false)
            val disabled = 0xFFE51C23.toInt()
            val accent = 0xFF0082BE.toInt()
            this.textColor = textColor
            styleHeaderText(firstSeparator)
            styleHeaderText(secondSeparator)
            // All six pickers are configured again after the theme text color is set, including
            // ones not added for this display mode. This replaces the input references assigned
            // earlier.
            firstInput = configurePicker(dayPicker)
            secondInput = configurePicker(monthPicker)
            thirdInput = configurePicker(yearPicker)
            extraInput = configurePicker(hourPicker)
            amInput = configurePicker(minutePicker)
            pmInput = configurePicker(amPmPicker)
            highlightColor = highlight
            headerText.setTextColor(highlight)
            dividerColor = divider
            dateLayout.setTextColor(divider)
            // dividerColor was just set from the theme, so both arrows end up the same color.
            dateLayoutBottom.setTextColor(dividerColor)
            disabledColor = disabled
            accentColor = accent
            val buttonPanel = getHintColor(theme, false)
            dialog.setButtonContainerColor(buttonPanel)
            dialog.setPositiveButtonBackground(createButtonBackground(context, theme), getWhiteColor(theme))
            dialog.setNegativeButtonBackground(createButtonBackground(context, theme), getWhiteColor(theme))
        }
        return datePicker
    }

}
