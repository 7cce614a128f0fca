/*
 * Helpers for a media app that work on asset metadata: they build filter strings for asset
 * queries, read a cached JSON response from shared preferences, and wrap an API call so its
 * Boolean result arrives through LiveData. They also turn metadata into initials, durations, genre
 * lists and series fields, pick resized CDN image URLs by aspect ratio, and create a Branch short
 * link before opening a share chooser. openShareDialog uses getSharingImage to choose the link's
 * preview image. The object keeps no state of its own; only the preferences read through
 * SharedPrefHelper are shared.
 */
package com.ralrirex.customlibrary.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralrirex.customlibrary.R
import com.ralrirex.customlibrary.networking.KsServices
import com.ralrirex.customlibrary.ugc_viewing.callback.DMSCallBack
import com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse.ResponseDmsModel
import com.google.gson.Gson
import com.kaltura.client.types.Asset
import com.kaltura.client.types.ListResponse
import com.kaltura.client.types.MediaImage
import com.kaltura.client.types.MultilingualStringValue
import com.kaltura.client.types.MultilingualStringValueArray
import com.kaltura.client.utils.response.base.Response

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

import java.lang.ref.WeakReference
import java.util.Locale

import kotlin.jvm.JvmStatic

object AppUtils {

    @JvmStatic
    fun KSQLforUploadedVideos(context: Context): String  {
        // Builds the filter from the stored subscriber id, for example "42" gives
        // SeriesId='UGC_42'; a missing preference falls back to the default passed here.
        return "SeriesId='" + "UGC_" + SharedPrefHelper.getInstance(context).getString("ott_subscriber_id", "") + "'"
    }

    @JvmStatic
    fun KSQLforVideoContents(assetid: String) : String {
        // Example: assetid "123" yields media_id:'123'.
        return "media_id:'${assetid}'"
    }

    fun callpreference(context: Context): ResponseDmsModel? {
        val gson = Gson()
        val json: String = SharedPrefHelper.getInstance(context).getString("DMS_Response", "")
        // Gson returns null for empty input, so the result is null when no response has been
        // cached.
        return gson.fromJson(json, ResponseDmsModel::class.java)
    }

    fun checkDMS(context: Context, isUserLoggedIn: Boolean, dishToken: String?, ottSubscriberId: Int?, callBack: DMSCallBack) {
        // A new KsServices is created on each call, and the result comes back only through
        // callBack.
        KsServices(context).hitApiDMSWithInner(callBack, isUserLoggedIn, dishToken, ottSubscriberId)
    }

    fun checkDmsAndLogin(mContext: Context?, isUserLoggedIn: Boolean, dishToken: String?, ottSubscriberId: Int): LiveData<Boolean>? {
        val _isRestrictedCountry = MutableLiveData<Boolean>()
        // The non-null assertion throws when mContext is null.
        checkDMS(mContext!!, isUserLoggedIn, dishToken, ottSubscriberId) {
            _isRestrictedCountry.postValue(it)
        }
        // The LiveData is returned before the callback runs; observers get the value only once
        // postValue delivers it on the main thread.
        return _isRestrictedCountry
    }

    // Builds upper-case initials (up to two letters) from a name.
    fun getCreatorName(words: String?): String {
        // Stays empty for null or empty input, and is also what is returned if an exception is
        // caught below.
        var shortform = ""
        try {
            if (words != null && words != "") {
                var chars = words.trim { it <= ' ' }
                // Collapsing whitespace runs keeps split from producing empty tokens, so "john
                // smith" gives "JS".
                chars = chars.replace("\\s+".toRegex(), " ")
                if (chars.contains(" ")) {
                    val strArr = chars.split(" ").toTypedArray()
                    var s = ""
                    if (strArr.isNotEmpty()) {
                        s = strArr[0][0].toString().uppercase(Locale.getDefault())
                        if (strArr.size == 1) {
                            return s
                        }
                        return s + strArr[1][0].toString().uppercase(Locale.getDefault())
                    }
                    return s
                } else {
                    // A single word gives its first two letters in upper case: "alex" gives "AL",
                    // "al" gives "AL" and "a" gives "A".
                    shortform = if (chars.length > 2) {
                        chars[0].toString().uppercase(Locale.getDefault()) + chars[1].toString().uppercase(
                            Locale.getDefault()
                        )
                    } else {
                        chars.take(2).uppercase(Locale.getDefault())
                    }
                }

            }
        } catch (e: Exception) {
            Log.e("Exception", "" + e)
        }
        return shortform
    }

    fun getCreatorShortName(asset: Asset): String {

        val metas = asset.metas
        // Keys are compared without regard to case, and the first match decides; a value that is
        // not a MultilingualStringValue passes null and yields "".
        for (key in metas.keys) {
            Log.e("SERISS_KEY ", key)
            if (key.equals("Series Name", ignoreCase = true)) {
                val serisName = metas.get(key) as? MultilingualStringValue
                return getCreatorName(serisName?.value)
            }
        }
        return ""
    }

    fun getDuration(
        list: List<Response<ListResponse<Asset>>>,
        position: Int,
        dataPosition: Int,
        mediaPosition: Int
    ): String? {
        // Indexes straight into the nested lists, so any index out of range throws here; the
        // duration is treated as seconds.
        val durationLong = list[position].results.objects[dataPosition].mediaFiles[mediaPosition].duration

        var duration = ""
        val hours = durationLong / 3600
        val minutes = durationLong / 60 % 60
        val seconds = durationLong % 60

        var m = if (minutes == 0L) "00" else "" + minutes
        if (minutes != 0L && minutes < 10) m = "0$m"
        var s = "00"
        if (seconds != 0L) s = "$seconds sec"

        // Example: 3725 gives hours 1, m "02" and seconds 5, so "1:02:05"; 150 gives "2 min",
        // dropping seconds; 45 gives "45 sec"; 0 gives "00".
        duration = if (hours > 0) "$hours:$m:${if (seconds < 10) "0$seconds" else "$seconds"}"
        else if (minutes > 0) "$minutes min"
        else s

        return duration
    }

    fun getGenredata(map: Map<String, MultilingualStringValueArray?>): LiveData<String?>? {
        val genre = MutableLiveData<String?>()
        val arrayList: MutableList<MultilingualStringValue?> = ArrayList()
        val genreStr = StringBuilder()
        var tempStr = ""
        // Reads the "Genre" key exactly; if it is absent, the posted value is an empty string.
        val multilingualStringValueArrayGenre = map.get("Genre")
        if (multilingualStringValueArrayGenre != null) {
            for (multilingualStringValueGenre in multilingualStringValueArrayGenre.objects) {
                arrayList.add(multilingualStringValueGenre)
            }
        }
        for (i in arrayList.indices) {
            genreStr.append(arrayList[i]!!.value).append(",")
        }

        // Drops the trailing comma, so ["Drama", "Comedy"] becomes "Drama,Comedy".
        if (genreStr.isNotEmpty()) {
            tempStr = genreStr.toString()
            tempStr = tempStr.substring(0, tempStr.length - 1)
        }
        // postValue delivers asynchronously, so reading value right after this call may still give
        // null.
        genre.postValue("$tempStr")
        return genre
    }

    /**
     * Same join as getGenredata, but the string is returned directly instead of through LiveData.
     */
    fun getGenredataGtm(map: Map<String, MultilingualStringValueArray?>): String? {
        val arrayList: MutableList<MultilingualStringValue?> = ArrayList()
        val genreStr = StringBuilder()
        var tempStr = ""
        val multilingualStringValueArrayGenre = map.get("Genre")
        if (multilingualStringValueArrayGenre != null) {
            for (multilingualStringValueGenre in multilingualStringValueArrayGenre.objects) {
                arrayList.add(multilingualStringValueGenre)
            }
        }
        for (i in arrayList.indices) {
            genreStr.append(arrayList[i]!!.value).append(",")
        }

        if (genreStr.isNotEmpty()) {
            tempStr = genreStr.toString()
            tempStr = tempStr.substring(0, tempStr.length - 1)
        }

        return "$tempStr"
    }


    fun getIFPImage(asset: Asset, context: Context): String? {
        var carouselimage = ""

        // getDimension returns pixels for the current display, truncated to Int for the URL.
        val height = context.resources.getDimension(
            R.dimen.carousel_image_height
        ).toInt()

        val width = context.resources.getDimension(
            R.dimen.carousel_image_width
        ).toInt()

        if (asset.images.size > 0) {
            for (i in 0 until asset.images.size) {
                val isTablet = context.resources.getBoolean(R.bool.isTablet)
                // Every 16:9 image overwrites the previous one, so the last match in the list
                // wins; with none the result is "".
                if (asset.images.get(i).ratio == "16:9") {
                    carouselimage = "https://cdn.example/filters:format(webp):quality(60)/" + asset.images.get(i).url + "/width/${width}/height" +
                            "/${height}/quality/100"
                }
            }


        }

        return carouselimage
    }

    fun getSeriesId(map: Map<String, MultilingualStringValueArray?>): String? {
        var seriesId = ""
        val arrayListSeriesId: MutableList<MultilingualStringValue?> = ArrayList()
        // Only the first value under the exact key "SeriesId" is used; a missing key or an empty
        // array gives "".
        val multilingualStringValueArraySeriesId = map.get("SeriesId")
        if (multilingualStringValueArraySeriesId != null) {
            for (multilingualStringValueSeriesId in multilingualStringValueArraySeriesId.objects) {
                arrayListSeriesId.add(multilingualStringValueSeriesId)
            }
        }
        if (arrayListSeriesId.size > 0) {
            seriesId = arrayListSeriesId[0]!!.value
        }
        return seriesId
    }

    fun getSeriesName(map: Map<String, MultilingualStringValueArray?>): String? {
        var seriesName = ""
        val arrayListSeriesName: MutableList<MultilingualStringValue?> = ArrayList()
        // The key match here is exact and case-sensitive, unlike the case-insensitive lookup in
        // getCreatorShortName.
        val multilingualStringValueArraySeriesName = map.get("Series Name")
        if (multilingualStringValueArraySeriesName != null) {
            for (multilingualStringValueSeriesName in multilingualStringValueArraySeriesName.objects) {
                arrayListSeriesName.add(multilingualStringValueSeriesName)
            }
        }
        if (arrayListSeriesName.size > 0) {
            seriesName = arrayListSeriesName[0]!!.value
        }
        return seriesName
    }

    fun getSharingImage(mediaImage: List<MediaImage>, type: Int, mContext: Context): String {
        var imagePath = ""
        Log.e("ON_ITEM_CLICKED", Gson().toJson(mediaImage))

        for (i in mediaImage.indices) {
            // The type test does not depend on the loop index, so every iteration takes the same
            // branch; only the ratio check varies.
            if (type == MediaTypeConstant.getMovie(mContext)) {
                val height = mContext.resources.getDimension(
                    R.dimen.portrait_image_height
                ).toInt()

                val width = mContext.resources.getDimension(
                    R.dimen.portrait_image_width
                ).toInt()

                // Movies use a 9:16 image at portrait size, and the last matching image wins.
                if (mediaImage[i].ratio == "9:16") {
                    imagePath = "https://cdn.example/filters:format(webp):quality(60)/" + mediaImage[i].url + "/width/${width}/height" +
                            "/${height}/quality/100"
                }
            } else if (type == MediaTypeConstant.getUGCCreator(mContext)) {
                // UGC creators always get an empty path.
                imagePath = ""
            } else {
                val height = mContext.resources.getDimension(
                    R.dimen.square_image_height
                ).toInt()

                val width = mContext.resources.getDimension(
                    R.dimen.square_image_width
                ).toInt()

                // All other types use the last 16:9 image at square size; an empty list, or no
                // match, returns "".
                if (mediaImage[i].ratio == "16:9") {
                    imagePath = "https://cdn.example/filters:format(webp):quality(60)/" + mediaImage[i].url + "/width/${width}/height" +
                            "/${height}/quality/100"
                }
            }
        }
        return imagePath
    }


    fun openShareDialog(activity: Activity, asset: Asset, context: Context) {
        val weakActivity: WeakReference<Activity> = WeakReference<Activity>(activity)

        // The chosen image becomes the link preview, and an empty string is passed through as is.
        val url = getSharingImage(asset.images, asset.type.toInt(), context)

        val buo: BranchUniversalObject = BranchUniversalObject()
            .setTitle(asset.name)
            .setContentDescription(asset.description).setContentImageUrl(url)

        // generateShortUrl completes asynchronously; the asset id and media type ride along as
        // control parameters of the link.
        buo.generateShortUrl(
            context,
            LinkProperties().setChannel("App Example")
                .addControlParameter("assetid", "${asset.id}")
                .addControlParameter(
                    "mediaType", "${asset.type}"
                )
        ) { url, error ->
            if (error == null && url != null) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "${context.resources.getString(R.string.checkout)} ${asset.name} ${
                        context.resources.getString(R.string.on_watcho)
                    } \n $url"
                )

                // The chooser is started from the activity passed in; on failure only a log entry
                // is written and nothing is shown.
                activity.startActivity(
                    Intent.createChooser(
                        shareIntent, activity.resources.getString(
                            R.string.share
                        )
                    )
                )
                Log.i("BRANCH SDK", "got my Branch link to share: $url")
            } else {
                Log.e("BRANCH_ERROR", Gson().toJson(error))
            }
        }
    }

}
