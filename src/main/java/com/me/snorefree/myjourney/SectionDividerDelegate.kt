/*
 * Builds the list-adapter delegate that inflates the static my_journey_section_divider layout for
 * SectionDividerViewModel entries, with no item data bound into its views.
 */
package com.me.snorefree.myjourney

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.me.snorefree.R

fun sectionDividerAdapterDelegate(): AdapterDelegate<List<JourneyListViewModel>> {
    return adapterDelegateLayoutContainer<SectionDividerViewModel, JourneyListViewModel>(R.layout.my_journey_section_divider) {
        bind {
            // No dynamic binding needed for divider
        }
    }
}
