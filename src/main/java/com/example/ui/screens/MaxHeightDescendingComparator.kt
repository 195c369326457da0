package com.example.ui.screens

import kotlin.comparisons.compareValues

/**
 * Sorts quality options by max height descending.
 */
class MaxHeightDescendingComparator : java.util.Comparator<QualityOption> {
    /**
     * The arguments are swapped so taller heights sort first. Equal heights compare as zero.
     */
    override fun compare(a: QualityOption, b: QualityOption): Int =
        compareValues(b.maxHeight, a.maxHeight)
}
