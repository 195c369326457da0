package com.example.ui.screens

/**
 * Sorts quality options by max height descending.
 */
class MaxHeightDescendingComparator : Comparator<QualityOption> {
    /**
     * The arguments are swapped so taller heights sort first. Equal heights compare as zero.
     */
    override fun compare(a: QualityOption, b: QualityOption): Int =
        compareValues(b.maxHeight, a.maxHeight)
}
