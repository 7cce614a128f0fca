/*
 * Shows a screen where the user filters content by partner and pay type. It fetches filter groups
 * from the SDK media manager and shows three grids of selectable cards: subscribed partners, other
 * partners and pay types. The selection is kept in the isSelected flags of the items in
 * contentList. The select/clear-all button, the onClick callback and the apply handler all read
 * and write those flags. On apply, the selected codes are joined into partnerString and
 * payTypeString, then merged into filterValue. For a user who is not logged in, the result is
 * stored locally. For a logged-in user, it is sent to the user manager as the partners left out
 * plus the chosen pay types. getContentFilterList must have filled contentList before the
 * select/clear-all button or the filter-building part of apply runs, since both dereference it
 * with !!.
 */
package com.evberen.ott.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evberen.ott.R
import com.evberen.ott.adapters.ListRecyclerViewAdapter
import com.evberen.ott.enums.ScreenType
import com.evberen.ott.interfaces.ContentFilterListener
import com.evberen.ott.utils.CustomLog
import com.evberen.ott.utils.GridSpacingItemDecoration
import com.evberen.ott.utils.NetworkUtils
import com.evberen.ott.utils.Preferences
import com.evberen.ottsdk.ContentFilterWithImage
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.utils.OttLog

/**
 * Acts as the ContentFilterListener for all three adapters, so a tap in any grid comes back to
 * onClick, which updates the flags and recomputes the select/clear-all label.
 */
class NewFilterFragment : BaseFragment(), ContentFilterListener {
    /**
     * Holds the child view with id view, not the inflated root. onSuccess makes it visible
     * together with the subscribed partners grid and its title.
     */
    private var view: View? = null
    private var rvSubscribedPartner: RecyclerView? = null
    private var recyclerViewPartner: RecyclerView? = null
    private var recyclerViewPayType: RecyclerView? = null
    private var scrollView: NestedScrollView? = null
    private var errorTitle: TextView? = null
    private var filterSubscribedPartnerTitle: TextView? = null
    private var filterPartnerTitle: TextView? = null
    private var filterContentTitle: TextView? = null
    private var applyFilter: Button? = null
    private var btSelectClearAll: Button? = null
    private var subscribedPartnerAdapter: ListRecyclerViewAdapter? = null
    private var partnerAdapter: ListRecyclerViewAdapter? = null
    private var payTypeAdapter: ListRecyclerViewAdapter? = null
    /**
     * Filter groups from the last successful fetch; null until getContentFilterList succeeds. The
     * isSelected flags of its items hold the selection that apply turns into strings.
     */
    private var contentList: List<ContentFilterWithImage>? = null
    /**
     * Comma-joined codes of the selected partners, other partners first and then subscribed
     * partners. It is rebuilt on each apply.
     */
    private var partnerString: String? = ""
    /**
     * Codes of the partners left unselected, joined with a dollar sign rather than a comma. It is
     * built only for a logged-in user and passed to updateFilterPreferences.
     */
    private var notSelectedPartnerString: String? = ""
    /**
     * Comma-joined codes of the selected pay types. When nothing is picked, it holds every pay
     * type code.
     */
    private var payTypeString: String? = ""
    /**
     * Combined filter in the form partnerCode:codes;payType:codes, built by assignListToString and
     * stored or logged by the apply handler. It is not reset between apply taps.
     */
    var filterValue: String? = ""
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.new_fragment_fliter, container, false)
        rvSubscribedPartner = view.findViewById(R.id.rvSubscribedPartner)
        recyclerViewPartner = view.findViewById(R.id.recylerViewPartner)
        recyclerViewPayType = view.findViewById(R.id.recylerViewContent)
        scrollView = view.findViewById(R.id.scrollView)
        errorTitle = view.findViewById(R.id.errortitle)
        // Assigns the child with id view to the field. Inside this method the local root named
        // view shadows the field, so this.view is needed here.
        this.view = view.findViewById(R.id.view)
        filterSubscribedPartnerTitle = view.findViewById(R.id.filterSubscribedPartnerTitle)
        filterPartnerTitle = view.findViewById(R.id.filterPartnerTitle)
        filterContentTitle = view.findViewById(R.id.filterContentTitle)
        applyFilter = view.findViewById(R.id.applyFilter)
        btSelectClearAll = view.findViewById(R.id.btSelectClearALL)
        initBasicViews(view)
        // Nested scrolling is turned off on each grid so the outer NestedScrollView scrolls all
        // three as one page.
        rvSubscribedPartner?.setHasFixedSize(true)
        recyclerViewPartner?.setHasFixedSize(true)
        recyclerViewPayType?.setHasFixedSize(true)
        rvSubscribedPartner?.isNestedScrollingEnabled = false
        recyclerViewPartner?.isNestedScrollingEnabled = false
        recyclerViewPayType?.isNestedScrollingEnabled = false
        val resources = requireContext().resources
        // R.bool.isTablet picks the column count: five cards per row on tablets, four otherwise,
        // used by all three grids.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val spanCount = if (isTablet) {
            5
        } else {
            4
        }

        // Starts the asynchronous fetch. Adapters are attached only in its success callback, while
        // the layout managers and decorations are set up right below.
        getContentFilterList()

        // Each grid gets its own GridLayoutManager, since a RecyclerView rejects a layout manager
        // already attached to another one. The same variable is reused for the three instances.
        var mLayoutManagerSubscribePartner: GridLayoutManager =
            GridLayoutManager(
                activity,
                spanCount
            )
        rvSubscribedPartner?.addItemDecoration(
            GridSpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.card_spacing),
                resources.getDimensionPixelSize(R.dimen.card_spacing_top), false
            )
        )
        rvSubscribedPartner?.layoutManager = mLayoutManagerSubscribePartner
        rvSubscribedPartner?.itemAnimator = DefaultItemAnimator()

        mLayoutManagerSubscribePartner =
            GridLayoutManager(activity, spanCount)
        recyclerViewPartner?.addItemDecoration(
            GridSpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.card_spacing),
                resources.getDimensionPixelSize(R.dimen.card_spacing_top), false
            )
        )
        recyclerViewPartner?.layoutManager = mLayoutManagerSubscribePartner
        recyclerViewPartner?.itemAnimator = DefaultItemAnimator()

        mLayoutManagerSubscribePartner =
            GridLayoutManager(activity, spanCount)
        recyclerViewPayType?.addItemDecoration(
            GridSpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.card_spacing),
                resources.getDimensionPixelSize(R.dimen.card_spacing_top), false
            )
        )
        recyclerViewPayType?.layoutManager = mLayoutManagerSubscribePartner
        recyclerViewPayType?.itemAnimator = DefaultItemAnimator()

        // Toggles between selecting and clearing every item in the partner and pay-type groups.
        // Each adapter that exists is first told via setSelectAllClick, then the flags in
        // contentList are set. The label is updated only after handlerForSetNotify's delay.
        btSelectClearAll?.setOnClickListener {
            if (subscribedPartnerAdapter != null)
                subscribedPartnerAdapter!!.setSelectAllClick(true)

            if (partnerAdapter != null)
                partnerAdapter!!.setSelectAllClick(true)

            if (payTypeAdapter != null)
                payTypeAdapter!!.setSelectAllClick(true)

            // The current label decides the direction. When it reads clear_all, every flag goes
            // false and the label becomes select_all; otherwise every flag goes true and the label
            // becomes clear_all.
            if (btSelectClearAll!!.text.toString() == activity?.resources?.getString(R.string.clear_all)) {
                // Within the partnerCode group both partner lists are cleared, and within the
                // payType group its data list. Groups with any other filterCode are left as they
                // are.
                contentList!!.forEach {
                    if (it.filterCode == "partnerCode") {
                        for (i in 0 until it.otherPartners.size) {
                            it.otherPartners.get(i).isSelected = false
                        }

                        for (i in 0 until it.subscribedPartners.size) {
                            it.subscribedPartners.get(i).isSelected = false
                        }
                    } else if (it.filterCode == "payType") {
                        for (i in 0 until it.data.size) {
                            it.data.get(i).isSelected = false
                        }
                    }
                }

                // The adapters are redrawn and the label flips only once the 300 ms delayed post
                // in handlerForSetNotify runs.
                handlerForSetNotify(activity?.resources?.getString(R.string.select_all))
            } else {
                contentList!!.forEach {
                    if (it.filterCode == "partnerCode") {
                        for (i in 0 until it.otherPartners.size) {
                            it.otherPartners.get(i).isSelected = true
                        }

                        for (i in 0 until it.subscribedPartners.size) {
                            it.subscribedPartners.get(i).isSelected = true
                        }
                    } else if (it.filterCode == "payType") {
                        for (i in 0 until it.data.size) {
                            it.data.get(i).isSelected = true
                        }
                    }
                }

                handlerForSetNotify(activity?.resources?.getString(R.string.clear_all))
            }
        }

        // Disabled at once so repeated taps cannot start a second apply. It is enabled again after
        // three seconds when offline, or when the user preference update fails. The other branches
        // finish the activity.
        applyFilter?.setOnClickListener(View.OnClickListener {
            applyFilter!!.isEnabled = false
            if (!NetworkUtils.isConnected(context)) {
                Toast.makeText(context, getString(R.string.unable_to_connect_to_internet), Toast.LENGTH_SHORT).show()
                Handler(Looper.getMainLooper()).postDelayed({
                    applyFilter!!.isEnabled = true
                }, 3000)
            } else {
                // The label reads ok only after setVisibleViews(false), that is, after the filter
                // fetch failed. Apply then just finishes the activity without setting RESULT_OK.
                if (applyFilter!!.text == resources.getString(R.string.ok)) {
                    OttLog.error("applyFilter", "true")
                    requireActivity().finish()
                } else {
                    OttLog.error("applyFilter", "false")
                    // Records when a filter was last applied, in milliseconds since the epoch,
                    // before any filter strings are built.
                    Preferences.instance(context).setLongPreference("pref_key_filter_selected_time", System.currentTimeMillis())
                    // partnerString is reset here only when the other-partners adapter exists.
                    // Selected otherPartners codes are joined with commas: with A selected, B not
                    // and C selected, it becomes A,C.
                    if (partnerAdapter != null) {
                        partnerString = ""
                        contentList!!.forEach {
                            if (it.filterCode.equals("partnerCode")) {
                                for (i in 0 until it.otherPartners.size) {
                                    if (partnerString!!.isEmpty()) {
                                        if (it.otherPartners.get(i).isSelected)
                                            partnerString = it.otherPartners.get(i).code
                                    } else {
                                        if (it.otherPartners.get(i).isSelected)
                                            partnerString += "," + it.otherPartners.get(i).code
                                    }
                                }
                            }
                        }
                    }

                    // Selected subscribed partner codes are appended to the same string, after the
                    // other partners. Continuing the example with subscribed S1 selected, it
                    // becomes A,C,S1.
                    if (subscribedPartnerAdapter != null) {
                        contentList!!.forEach {
                            if (it.filterCode.equals("partnerCode")) {
                                for (i in 0 until it.subscribedPartners.size) {
                                    if (partnerString!!.isEmpty()) {
                                        if (it.subscribedPartners.get(i).isSelected)
                                            partnerString = it.subscribedPartners.get(i).code
                                    } else {
                                        if (it.subscribedPartners.get(i).isSelected)
                                            partnerString += "," + it.subscribedPartners.get(i).code
                                    }
                                }
                            }
                        }
                    }

                    // Stays false unless the checks below find the partner group fully selected,
                    // or fall back to all partners.
                    var isAllPartnerSelected = false

                    // With no partner selected, the filter falls back to every partner code, other
                    // partners first then subscribed ones, and counts as all selected. An empty
                    // selection therefore means no partner restriction.
                    if (partnerString!!.isEmpty()) {
                        contentList!!.forEach {
                            if (it.filterCode.equals("partnerCode")) {

                                for (i in 0 until it.otherPartners.size) {
                                    if (partnerString!!.isEmpty())
                                        partnerString =
                                            it.otherPartners.get(i).code
                                    else
                                        partnerString += "," + it.otherPartners.get(i).code
                                }

                                for (i in 0 until it.subscribedPartners.size) {
                                    if (partnerString!!.isEmpty())
                                        partnerString =
                                            it.subscribedPartners.get(i).code
                                    else
                                        partnerString += "," + it.subscribedPartners.get(i).code
                                }

                                isAllPartnerSelected = true
                            }
                        }
                    } else {
                        // Otherwise, all counts as selected only when no partner in either list is
                        // unselected. Each break leaves only its own inner loop, and the false it
                        // set is kept.
                        isAllPartnerSelected = true
                        contentList!!.forEach {
                            if (it.filterCode.equals("partnerCode")) {
                                for (i in 0 until it.otherPartners.size) {
                                    if (!it.otherPartners.get(i).isSelected) {
                                        isAllPartnerSelected = false
                                        break
                                    }
                                }

                                for (i in 0 until it.subscribedPartners.size) {
                                    if (!it.subscribedPartners.get(i).isSelected) {
                                        isAllPartnerSelected = false
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Stays false unless the pay-type block below finds every pay type selected or
                    // falls back to all of them.
                    var isAllPayTypeSelected = false

                    // Pay types follow the partner pattern: selected codes are comma-joined, and
                    // an empty selection is replaced by all codes and flagged as all selected.
                    // Without a pay-type adapter, payTypeString keeps its previous value and
                    // isAllPayTypeSelected stays false.
                    if (payTypeAdapter != null) {
                        payTypeString = ""
                        contentList!!.forEach {
                            if (it.filterCode.equals("payType")) {
                                for (i in 0 until it.data.size) {
                                    if (payTypeString!!.isEmpty()) {
                                        if (it.data.get(i).isSelected)
                                            payTypeString =
                                                it.data.get(i).code
                                    } else {
                                        if (it.data.get(i).isSelected) payTypeString += "," + it.data.get(
                                            i
                                        ).code
                                    }
                                }
                            }
                        }

                        if (payTypeString!!.isEmpty()) {
                            contentList!!.forEach {
                                if (it.filterCode.equals("payType")) {
                                    for (i in 0 until it.data.size) {
                                        if (payTypeString!!.isEmpty())
                                            payTypeString =
                                                it.data.get(i).code
                                        else
                                            payTypeString += "," + it.data.get(i).code
                                    }
                                    isAllPayTypeSelected = true
                                }
                            }
                        } else {
                            // Starts as true and is cleared as soon as any pay type in the payType
                            // group is found unselected.
                            isAllPayTypeSelected = true
                            contentList!!.forEach {
                                if (it.filterCode.equals("payType")) {
                                    for (i in 0 until it.data.size) {
                                        if (!it.data.get(i).isSelected) {
                                            isAllPayTypeSelected = false
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Merges the two code strings into filterValue, which the branches below test
                    // and store.
                    assignListToString()
                    OttLog.error("filterValue", filterValue)

                    // The all-applied message requires both groups to be fully selected, which
                    // includes the fallback where nothing was picked in a group.
                    if (isAllPayTypeSelected && isAllPartnerSelected) {
                        Toast.makeText(
                            context,
                            getString(R.string.all_filter_applied),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.filter_applied_successfully),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    // A non-empty filterValue is saved. An empty one leads to the else branch,
                    // which clears the stored filter and finishes.
                    if (filterValue!!.isNotEmpty()) {
                        // Without a logged user, the filter is kept only locally in
                        // pref_key_filter_selected_content, and getContentFilterList restores the
                        // selection from it next time. finish() returns at once, so the reload
                        // flag written after it is still saved.
                        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                            Preferences.instance(activity)
                                .setStringPreference(
                                    "pref_key_filter_selected_content",
                                    filterValue
                                )
                            processLaunchActivity()
                            Preferences.instance(activity).setBooleanPreference(
                                "pref_key_filter_reload",
                                true
                            )
                        } else {
                            // For a logged-in user, the local copy is cleared so the next fetch
                            // does not restore from it. The selection goes to the server instead,
                            // as the partners left out plus the chosen pay types.
                            Preferences.instance(context)
                                .setStringPreference(
                                    "pref_key_filter_selected_content",
                                    null
                                )
                            // Unselected codes are joined with a dollar sign, other partners
                            // first. Example: with A selected, B and C not, and subscribed S1 not
                            // selected, the result is B$C$S1. The string is reset only when the
                            // other-partners adapter exists.
                            if (partnerAdapter != null) {
                                notSelectedPartnerString = ""
                                contentList!!.forEach {
                                    if (it.filterCode.equals("partnerCode")) {
                                        for (i in 0 until it.otherPartners.size) {
                                            if (notSelectedPartnerString!!.isEmpty()) {
                                                if (!it.otherPartners.get(i).isSelected)
                                                    notSelectedPartnerString =
                                                        it.otherPartners.get(i).code
                                            } else {
                                                if (!it.otherPartners.get(i).isSelected)
                                                    notSelectedPartnerString += "$" + it.otherPartners.get(i).code
                                            }
                                        }
                                    }
                                }
                            }

                            if (subscribedPartnerAdapter != null) {
                                contentList!!.forEach {
                                    if (it.filterCode.equals("partnerCode")) {
                                        for (i in 0 until it.subscribedPartners.size) {
                                            if (notSelectedPartnerString!!.isEmpty()) {
                                                if (!it.subscribedPartners.get(i).isSelected)
                                                    notSelectedPartnerString =
                                                        it.subscribedPartners.get(i).code
                                            } else {
                                                if (!it.subscribedPartners.get(i).isSelected)
                                                    notSelectedPartnerString += "$" + it.subscribedPartners.get(i).code
                                            }
                                        }
                                    }
                                }
                            }

                            // updateFilterPreferences finishes the activity only when the server
                            // call succeeds. The EPG preference below is written right after the
                            // call, whatever its later outcome.
                            updateFilterPreferences(notSelectedPartnerString, payTypeString)
                            Preferences.instance(activity)
                                .setStringPreference(
                                    "pref_key_filter_selected_content_epg",
                                    filterValue
                                )
                        }
                    } else {
                        // Nothing to filter on, so any stored filter is cleared, and the caller
                        // gets RESULT_OK plus the reload flag as in the other branches.
                        Preferences.instance(context)
                            .setStringPreference(
                                "pref_key_filter_selected_content",
                                null
                            )
                        processLaunchActivity()
                        Preferences.instance(activity).setBooleanPreference(
                            "pref_key_filter_reload",
                            true
                        )
                    }
                }
            }
        })
        return view
    }

    /**
     * Builds filterValue as partnerCode:codes;payType:codes. Example: with filterValue empty,
     * partners A,C and pay types P, the first step gives partnerCode:A,C and the pay-type step
     * appends ;payType:P, giving partnerCode:A,C;payType:P. With only pay types set and
     * filterValue empty, the result is payType:P.
     */
    private fun assignListToString() {
        if (partnerString!!.isNotEmpty()) {
            filterValue = if (filterValue!!.isEmpty()) {
                "partnerCode" + ":" + partnerString
            } else {
                "partnerCode" + ":" + partnerString +
                        ";" +
                        "payType" + ":" + payTypeString
            }

            if (payTypeString!!.isNotEmpty()) {
                filterValue = if (filterValue!!.isEmpty()) {
                    "payType" + ":" + payTypeString
                } else {
                    filterValue +
                            ';' +
                            "payType" + ":" + payTypeString
                }
            }
        } else {
            if (payTypeString!!.isNotEmpty()) {
                filterValue = if (filterValue!!.isEmpty()) {
                    "payType" + ":" + payTypeString
                } else {
                    filterValue +
                            ';' +
                            "payType" + ":" + payTypeString
                }
            }
        }
    }

    /**
     * Shows progress, then asks the media manager for filter groups. Both callbacks do nothing
     * while the fragment is not added, so a late result touches no views of a screen the user has
     * left.
     */
    private fun getContentFilterList() {
        showProgress(true)
        OttSDK.getInstance().mediaManager
            .getContentFiltersWithImage(object :
                MediaCatalogManager.MediaCatalogCallback<List<ContentFilterWithImage>> {
                override fun onSuccess(content: List<ContentFilterWithImage>?) {
                    if (isAdded) {
                        contentList = content

                        // A saved filter string restores the earlier selection before the adapters
                        // are built. Only the branch for users who are not logged in stores a
                        // non-null value here.
                        val getSelected = Preferences.instance(context)
                            .getStringPreference("pref_key_filter_selected_content")

                        if (getSelected.isNotEmpty()) {
                            if (getSelected.contains(";")) {
                                // partnerCode:A,C;payType:P splits on the semicolon into two
                                // parts. The first part is applied only if it contains
                                // partnerCode, and the second only if it contains payType. Any
                                // later parts are not read.
                                val list = getSelected.split(";").toList()

                                val list_1 = list.get(0)

                                if (list_1.contains("partnerCode")) {
                                    separateStringSetSelected(list_1, 0)
                                }

                                val list_2 = list.get(1)

                                if (list_2.contains("payType")) {
                                    separateStringSetSelected(list_2, 1)
                                }

                            } else {
                                // A string with a single part is routed by the key it contains,
                                // with partnerCode checked first.
                                if (getSelected.contains("partnerCode")) {
                                    separateStringSetSelected(getSelected, 0)
                                } else if (getSelected.contains("payType")) {
                                    separateStringSetSelected(getSelected, 1)
                                }
                            }

                            // With a saved filter the button offers clear all, since something was
                            // selected before.
                            btSelectClearAll?.text =
                                activity?.resources?.getString(R.string.clear_all)
                        } else {
                            // With no saved filter, the label follows the server defaults: if any
                            // partner in either list has defaultSelection set, the button offers
                            // clear all, otherwise select all.
                            var isTypeExist = false

                            if (contentList != null) {
                                contentList!!.forEach {
                                    if (it.filterCode.equals("partnerCode")) {

                                        for (i in 0 until it.otherPartners.size) {
                                            if (it.otherPartners.get(i).defaultSelection)
                                                isTypeExist = true
                                        }

                                        for (i in 0 until it.subscribedPartners.size) {
                                            if (it.subscribedPartners.get(i).defaultSelection)
                                                isTypeExist = true
                                        }

                                    }
                                }
                            }

                            if (isTypeExist) {
                                btSelectClearAll?.text =
                                    activity?.resources?.getString(R.string.clear_all)
                            } else {
                                btSelectClearAll?.text =
                                    activity?.resources?.getString(R.string.select_all)
                            }
                        }

                        var isMultipleAllowed = false

                        for (i in 0 until contentList!!.size) {
                            if (contentList!!.get(i).isMultiSelectionSupported) {
                                isMultipleAllowed = true
                                break
                            }
                        }

                        if (!isMultipleAllowed)
                            btSelectClearAll!!.visibility = View.GONE
                        else
                            btSelectClearAll!!.visibility = View.VISIBLE

                        // Items with display false are removed from the lists themselves before
                        // each adapter is built. Later loops over contentList, including apply,
                        // therefore only see displayed items.
                        if (contentList != null) {
                            contentList!!.forEach {
                                if (it.filterCode.equals("partnerCode")) {
                                    // The subscribed grid, its title and the view field are shown
                                    // only when the partner group has at least one subscribed
                                    // partner. In that case the partner title switches to the
                                    // title_content_partners1 string.
                                    if (it.subscribedPartners != null) {
                                        if (it.subscribedPartners.size > 0) {
                                            it.subscribedPartners.removeAll { item -> !item.display }

                                            rvSubscribedPartner!!.visibility = View.VISIBLE
                                            filterSubscribedPartnerTitle!!.visibility = View.VISIBLE
                                            view!!.visibility = View.VISIBLE

                                            subscribedPartnerAdapter =
                                                ListRecyclerViewAdapter(
                                                    activity,
                                                    ScreenType.FILTER_CONTENT,
                                                    it.subscribedPartners,
                                                    it.isMultiSelectionSupported
                                                )
                                            rvSubscribedPartner?.adapter = subscribedPartnerAdapter
                                            subscribedPartnerAdapter!!.setContentFilterListener(this@NewFilterFragment)

                                            filterPartnerTitle!!.text =
                                                resources.getString(R.string.title_content_partners1)
                                        } else {
                                            filterPartnerTitle!!.text =
                                                resources.getString(R.string.title_content_partners)
                                        }
                                    } else {
                                        filterPartnerTitle!!.text =
                                            resources.getString(R.string.title_content_partners)
                                    }

                                    // The other-partners grid always gets an adapter in the
                                    // partner group, even when its list is empty after filtering.
                                    it.otherPartners.removeAll { item -> !item.display }

                                    partnerAdapter = ListRecyclerViewAdapter(
                                        activity,
                                        ScreenType.FILTER_CONTENT,
                                        it.otherPartners,
                                        it.isMultiSelectionSupported
                                    )
                                    recyclerViewPartner?.adapter = partnerAdapter
                                    partnerAdapter!!.setContentFilterListener(this@NewFilterFragment)
                                } else if (it.filterCode.equals("payType")) {
                                    // Hidden pay types are dropped the same way before the
                                    // pay-type adapter is built.
                                    it.data.removeAll { item -> !item.display }

                                    payTypeAdapter = ListRecyclerViewAdapter(
                                        activity,
                                        ScreenType.FILTER_CONTENT,
                                        it.data,
                                        it.isMultiSelectionSupported
                                    )
                                    recyclerViewPayType?.adapter = payTypeAdapter
                                    payTypeAdapter!!.setContentFilterListener(this@NewFilterFragment)
                                }
                            }
                        }

                        // Reveals the scroll view and the select/clear-all button and hides the
                        // error text, then stops the progress indicator.
                        setVisibleViews(true)
                        showProgress(false)
                    }
                }

                // On failure the grids are hidden and the error text is shown.
                // setVisibleViews(false) also relabels apply to ok, so it then just closes the
                // screen.
                override fun onFailure(error: Error) {
                    CustomLog.e("filterFragmentErrorIs", " " + error.message)
                    if (isAdded) {
                        setVisibleViews(false)
                        // For error code 1, the message shown is replaced with the
                        // unable_to_connect_to_internet string.
                        if (error.code == 1) error.message =
                            resources.getString(R.string.unable_to_connect_to_internet)
                        errorTitle!!.text = error.message

                        showProgress(false)
                    }
                }
            })
    }

    /**
     * Waits 300 ms, then refreshes every adapter that exists and sets the button label, so the
     * label changes together with the redrawn grids. The no-argument Handler binds to the calling
     * thread's looper, here the main thread of the click listener.
     */
    private fun handlerForSetNotify(buttonText: String?) {
        Handler().postDelayed(
            {
                if (subscribedPartnerAdapter != null)
                    subscribedPartnerAdapter!!.notifyDataSetChanged()
                if (partnerAdapter != null)
                    partnerAdapter!!.notifyDataSetChanged()
                if (payTypeAdapter != null)
                    payTypeAdapter!!.notifyDataSetChanged()

                btSelectClearAll?.text = buttonText
            }, 300
        )
    }

    /**
     * Called by the adapters. With fromAdapter true, the tapped item's isSelected flips, whatever
     * its type. Otherwise the list is treated as pay-type data and the pay-type adapter is
     * redrawn. In every case the select/clear-all label is recomputed from the flags afterwards.
     */
    override fun onClick(
        itemPosition: Int,
        blocks: List<Any>?,
        selectionState: Int,
        fromAdapter: Boolean
    ) {
        if (fromAdapter) {
            if (blocks!!.get(itemPosition) is ContentFilterWithImage.SubscribedPartner) {
                val item = blocks.get(itemPosition) as ContentFilterWithImage.SubscribedPartner
                item.isSelected = !item.isSelected
            }

            if (blocks!!.get(itemPosition) is ContentFilterWithImage.OtherPartner) {
                val item = blocks.get(itemPosition) as ContentFilterWithImage.OtherPartner
                item.isSelected = !item.isSelected
            }

            if (blocks!!.get(itemPosition) is ContentFilterWithImage.Data) {
                val item = blocks.get(itemPosition) as ContentFilterWithImage.Data
                item.isSelected = !item.isSelected
            }

        } else {
            // selectionState -1 clears only the tapped item. Any other value selects the tapped
            // item and clears the rest, giving single selection. Example: tapping index 1 of three
            // items with state 0 leaves the flags false, true, false.
            if (selectionState == -1) {
                var item = blocks!!.get(itemPosition) as ContentFilterWithImage.Data
                item.isSelected = false
            } else {
                blocks!!.forEachIndexed { index, interFace ->
                    var item = blocks.get(index) as ContentFilterWithImage.Data
                    if (index == itemPosition) {
                        item!!.isSelected = true
                    } else {
                        item!!.isSelected = false
                    }
                }
            }

            // Only the pay-type adapter is refreshed here, since this branch casts its list to
            // ContentFilterWithImage.Data.
            payTypeAdapter!!.notifyDataSetChanged()
        }

        // The label shows clear_all if any item in either the partner or the pay-type group is
        // selected, and select_all if none is.
        var isTypeExist = false

        contentList!!.forEach {
            if (it.filterCode == "partnerCode") {

                for (i in 0 until it.subscribedPartners.size) {
                    if (it.subscribedPartners.get(i).isSelected)
                        isTypeExist = true
                }

                for (i in 0 until it.otherPartners.size) {
                    if (it.otherPartners.get(i).isSelected)
                        isTypeExist = true
                }

            } else if (it.filterCode == "payType") {

                for (i in 0 until it.data.size) {
                    if (it.data.get(i).isSelected)
                        isTypeExist = true
                }

            }
        }

        if (isTypeExist) {
            btSelectClearAll?.text = activity?.resources?.getString(R.string.clear_all)
        } else {
            btSelectClearAll?.text = activity?.resources?.getString(R.string.select_all)
        }
    }

    // type is also the index of the filter in contentList: 0 for partners, 1 for pay types
    private fun separateStringSetSelected(getValue: String, type: Int) {
        // Expects the form key:code1,code2 and reads part 1 without a check, so the string must
        // contain a colon. For partnerCode:A,S1, each code is first matched against otherPartners,
        // and codes not found there, here S1, are then looked for among subscribedPartners. Each
        // match sets isSelected true; codes found in neither list are ignored.
        val getFirstValue = getValue.split(":")
        val getCodes = getFirstValue.get(1).split(",")
        val list_2 = getCodes.toList()

        if (type == 0) {
            val listForNotFound = arrayListOf<String>()
            for (codeItem in list_2.indices) {
                var isFound = false
                for (i in 0 until contentList!!.get(type).otherPartners.size) {
                    if (contentList!!.get(type).otherPartners.get(i).code == list_2.get(codeItem)) {
                        OttLog.error("filterValue", contentList!!.get(type).otherPartners.get(i).code + " " + i )
                        contentList!!.get(type).otherPartners.get(i).isSelected = true
                        isFound = true
                        break
                    }
                }

                if (!isFound) {
                    listForNotFound.add(list_2.get(codeItem))
                }
            }

            if (listForNotFound.size > 0) {
                if (contentList!!.get(type).subscribedPartners != null) {
                    if (contentList!!.get(type).subscribedPartners.size > 0) {
                        for (codeItem in listForNotFound.indices) {
                            for (i in 0 until contentList!!.get(type).subscribedPartners.size) {
                                if (contentList!!.get(type).subscribedPartners.get(i).code == listForNotFound.get(codeItem)) {
                                    contentList!!.get(type).subscribedPartners.get(i).isSelected = true
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 1) {
            // Pay type codes are matched against the data list only. For each saved code the first
            // equal item is selected and the search stops.
            for (codeItem in list_2.indices) {
                for (i in 0 until contentList!!.get(type).data.size) {
                    if (contentList!!.get(type).data.get(i).code == list_2.get(codeItem)) {
                        OttLog.error("filterValue", contentList!!.get(type).data.get(i).code + " " + i )
                        contentList!!.get(type).data.get(i).isSelected = true
                        break
                    }
                }
            }
        }
    }

    /**
     * true shows the filter lists and the select/clear-all button and hides the error text. false
     * does the reverse and relabels apply to ok, which the apply handler checks before building
     * any filter.
     */
    private fun setVisibleViews(showView: Boolean) {
        if (showView) {
            scrollView!!.visibility = View.VISIBLE
            errorTitle!!.visibility = View.GONE
            btSelectClearAll!!.visibility = View.VISIBLE
        } else {
            scrollView!!.visibility = View.GONE
            errorTitle!!.visibility = View.VISIBLE
            applyFilter!!.text = resources.getString(R.string.ok)
            btSelectClearAll!!.visibility = View.GONE
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE on the activity window, sets RESULT_OK for the caller, then
     * finishes. The apply paths that save or clear a filter end here.
     */
    private fun processLaunchActivity() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * Pay types arrive comma-separated and are switched to the dollar separator used by the
     * partner string, for example P1,P2 becomes P1$P2. Both strings are then sent to the user
     * manager. On success, progress is hidden, the activity finishes with RESULT_OK and the reload
     * flag is set. On failure, progress is hidden, apply is enabled again and the error message is
     * shown.
     */
    private fun updateFilterPreferences(notSelectedPartnerString: String?, payTypeString: String?) {

        showProgress(true)

        var payTypeStringUpdate = payTypeString

        if (payTypeString!!.contains(",")) {
            payTypeStringUpdate = payTypeString.replace(",","$")
        }

        OttLog.error("updateFilterPreferences", "$notSelectedPartnerString -- $payTypeStringUpdate")

        OttSDK.getInstance().userManager.updateUserPreferences(
            notSelectedPartnerString,
            payTypeStringUpdate,
            object : UserManager.UserCallback<String> {
                override fun onSuccess(content: String?) {
                    if (isAdded) {
                        showProgress(false)
                        processLaunchActivity()
                        Preferences.instance(activity)
                            .setBooleanPreference("pref_key_filter_reload", true)
                    }
                }

                override fun onFailure(error: Error) {
                    if (isAdded) {
                        showProgress(false)
                        applyFilter?.isEnabled = true
                        Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
