/*
 * Click handler that writes its captured category into the shared filter state.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState

class CategoryFilterClickAction(
    private val cat: String,
    private val selectedCategoryFilter: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedCategoryFilter.value = cat
    }
}
