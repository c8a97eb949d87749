/*
 * Groups message classes that each carry one category, sub-category or by-id response, or an error
 * text; being nested, not inner, none needs a CategoryEvent instance.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.CategoryByIDResponse
import com.obmetro.gmm.data.response.CategoryResponse
import com.obmetro.gmm.data.response.SubCategoryResponse

class CategoryEvent {
    class Categories(val response: CategoryResponse)

    class SubCategory(val response: SubCategoryResponse)

    class CategoryById(val response: CategoryByIDResponse)

    /**
     * Carries only text, which may be null, instead of a response.
     */
    class ErrorEvent(val errorMessage: String?)
}
