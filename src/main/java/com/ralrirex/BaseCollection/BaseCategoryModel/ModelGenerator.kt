/*
 * Turns a Retrofit category response, or a failed call's Throwable, into a list of BaseCategory
 * objects for the rest of the app. Callers reach the shared instance through the companion,
 * optionally via setGateWay, and then call one of the two createModel overloads. On success each
 * widget in the body becomes one BaseCategory with status true. On failure the list holds one
 * BaseCategory with status false and the error message, so callers can handle both outcomes
 * through the same list type.
 */
package com.ralrirex.BaseCollection.BaseCategoryModel

import com.ralrirex.RalrirexCategoryServices.RalrirexCategory
import retrofit2.Response

class ModelGenerator {

    companion object {
        /**
         * Created once with the companion object; setGateWay hands back this same object.
         */
        val instance: ModelGenerator = ModelGenerator()
    }

    /**
     * Returns the shared instance, so a call can be chained straight into createModel.
     */
    fun setGateWay(gatewayType: String?): ModelGenerator = instance

    /**
     * Copies fields widget by widget into a new BaseCategory; the result keeps the widgets' order,
     * so three widgets give three categories in that order.
     */
    fun createModel(response: Response<RalrirexCategory>): List<BaseCategory> {
        val categoryList = ArrayList<BaseCategory>()
        // If the body, its data or its widget list is null, the loop runs over an empty list and
        // an empty result is returned, not a failure entry.
        for (item in response.body()?.data?.widgets ?: ArrayList()) {
            val category = BaseCategory()
            // Marks the success path, unlike the Throwable overload, which sets false.
            category.status = true
            // Screen and responseCode are read from the response as a whole, so every category
            // built from one response carries the same two values.
            category.screen = response.body()?.data?.screen
            category.responseCode = response.body()?.responseCode
            // A null widget still yields a category, with every widget-derived field left null, so
            // the list length always equals the widget count.
            category.name = item?.item?.title
            category.type = item?.type
            category.contentID = item?.item?.playlist?.kalturaChannelId
            category.layout = item?.layout
            category.referenceName = item?.item?.playlist?.referenceName
            category.adPlatformType = item?.item?.platform
            category.adPlatformType = item?.item?.platform
            category.adID = item?.item?.adUnitInfo?.adId
            category.displayOrder = item?.displayOrder
            category.contentImageType = item?.item?.imageType
            category.showHeader = item?.item?.showHeader
            category.contentSize = item?.item?.listingLayoutContentSize
            category.contentShowMoreButton = item?.item?.showMoreButton
            category.contentListinglayout = item?.item?.listingLayout
            category.contentPlayListType = item?.item?.playlist?.type
            category.imageSource = item?.item?.imageSource
            category.imageURL = item?.item?.imageURL
            category.manualImageAssetId = item?.item?.assetId
            category.landingPageType = item?.item?.landingPage?.type
            category.landingPageAssetId = item?.item?.landingPage?.assetID
            category.landingPagePlayListId = item?.item?.landingPage?.playlist?.kalturaChannelId
            category.landingPagetarget = item?.item?.landingPage?.target
            category.contentIndicator = item?.item?.contentIndicator
            category.htmlLink = item?.item?.landingPage?.link
            category.morePageSize = item?.item?.pageSize
            category.sortable = item?.item?.moreViewConfig?.sortable
            category.filter = item?.item?.moreViewConfig?.filters
            category.predefPlaylistType = item?.item?.playlist?.predefPlaylistType
            category.anonymousUser = item?.item?.playlist?.forAnonymousUser
            category.loggedInUser = item?.item?.playlist?.forLoggedInUser
            category.landingPageTitle = item?.item?.landingPage?.landingPageTitle
            category.program = item?.item?.isProgram
            category.imageSource = item?.item?.imageSource
            category.imageURL = item?.item?.imageURL
            category.manualImageAssetId = item?.item?.assetId
            category.landingPageType = item?.item?.landingPage?.type
            category.landingPageAssetId = item?.item?.landingPage?.assetID
            category.landingPagetarget = item?.item?.landingPage?.target
            category.contentIndicator = item?.item?.contentIndicator
            category.htmlLink = item?.item?.landingPage?.link
            category.morePageSize = item?.item?.pageSize
            category.sortable = item?.item?.moreViewConfig?.sortable
            category.filter = item?.item?.moreViewConfig?.filters
            category.predefPlaylistType = item?.item?.playlist?.predefPlaylistType
            category.anonymousUser = item?.item?.playlist?.forAnonymousUser
            category.loggedInUser = item?.item?.playlist?.forLoggedInUser
            category.landingPageTitle = item?.item?.landingPage?.landingPageTitle
            category.program = item?.item?.isProgram
            categoryList.add(category)
        }
        return categoryList
    }


    /**
     * Always returns exactly one entry, whose message may be null if the Throwable has none.
     */
    fun createModel(t: Throwable): List<BaseCategory> {
        val category = BaseCategory()
        val categoryList = ArrayList<BaseCategory>()
        category.status = false
        category.message = t.message
        categoryList.add(category)
        return categoryList
    }


}
