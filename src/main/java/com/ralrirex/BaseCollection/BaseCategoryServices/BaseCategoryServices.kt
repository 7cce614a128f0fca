package com.ralrirex.BaseCollection.BaseCategoryServices

import com.ralrirex.BaseCollection.BaseCategoryModel.ModelGenerator
import com.ralrirex.CallBacks.RalrirexCallBacks
import com.ralrirex.RalrirexCategoryServices.RalrirexCategory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.net.URI

/** Loads a category screen and hands its rails (ModelGenerator's BaseCategory list) to the caller. */
class BaseCategoryServices {

    companion object {
        val instance: BaseCategoryServices = BaseCategoryServices()
        private const val CATEGORY_BASE_URL = "https://app-api.video-service.example/"
    }

    interface CategoryApi {
        @GET("api/v1/category/{id}")
        fun getCategory(@Path("id") categoryId: String): Call<RalrirexCategory>
    }

    private fun baseUrl(): String {
        val initUrl = System.getProperty("ott.init.url") ?: return CATEGORY_BASE_URL
        val uri = URI.create(initUrl)
        return "${uri.scheme}://${uri.rawAuthority}/ugc/"
    }

    fun categoryService(categoryId: String, callBacks: RalrirexCallBacks) {
        Retrofit.Builder().baseUrl(baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(CategoryApi::class.java).getCategory(categoryId)
            .enqueue(object : Callback<RalrirexCategory> {
                override fun onResponse(call: Call<RalrirexCategory>, response: Response<RalrirexCategory>) {
                    callBacks.success(true, ModelGenerator.instance.createModel(response))
                }

                override fun onFailure(call: Call<RalrirexCategory>, t: Throwable) {
                    val list = ModelGenerator.instance.createModel(t)
                    callBacks.failure(false, 0, list[0].message ?: "")
                }
            })
    }
}
