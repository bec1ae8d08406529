/*
 * Shows a ViewPager2 of date ranges linked to a TabLayout, plus a horizontal RecyclerView listing
 * the dates of the selected range. Picking a tab changes the page, which updates the shared
 * DateSelectionState, swaps the formatted dates in DateTabAdapter and selects the last date.
 * Tapping a date selects it and centres it. In both cases the matching label goes to the host
 * activity through DateSelectionListener. Dependency injection in onCreate must come before any
 * use of viewModel, and the views built in onViewCreated must exist before onActivityCreated
 * selects the initial tab.
 */
package statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.DateRangePickerBinding
import app.viewmodel.DateRangePagerAdapter
import app.viewmodel.DateTabAdapter
import com.google.android.material.tabs.TabLayoutMediator
import de.solvaren.solvaren.util.fragmentBinding
import di.AppComponentHolder
import recycler.DateTabClickListener
import recycler.DateTabSpacingDecoration

/**
 * Fragment containing date RecyclerView along with paginator.
 */
class DateRangePickerFragment : Fragment(), DateTabClickListener.Listener {

    /**
     * Set by the injection call in onCreate; reading viewModel before then throws because this
     * lateinit is still unset.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is only read on first access, after injection has run.
     */
    private val viewModel: StatisticsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[StatisticsViewModel::class.java]
    }

    private var binding: DateRangePickerBinding by fragmentBinding()
    private var selectionListener: DateSelectionListener? = null
    private var dateTabAdapter: DateTabAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: if the host activity does not implement DateSelectionListener, the listener
        // stays null and selections are not reported.
        selectionListener = context as? DateSelectionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectDateRangePickerFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DateRangePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the TabLayout is already attached to the pager and its tabs
        // exist.
        selectInitialTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupViewPager()
        setupTabLayout()
    }

    override fun onItemClicked(view: View, position: Int) {
        setAdapterSelection(position)
        scrollToTab(view)
        // The label comes from the currently selected DateTab, indexed by the clicked adapter
        // position.
        val label = viewModel.selectionState.getTabLabel(position)
        selectionListener?.onDateSelected(label)
    }

    private fun setupViewPager() {
        val selectionState = viewModel.selectionState

        // Swiping is disabled, so pages change only through the tab layout.
        binding.dateViewPager.isUserInputEnabled = false
        binding.dateViewPager.adapter =
            DateRangePagerAdapter(selectionState, lifecycle, childFragmentManager)
        binding.dateViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSelection(selectionState, position)
            }
        })
    }

    private fun selectInitialTab() {
        val selectedTabPosition = viewModel.selectionState.getSelectedIndex()
        binding.dateTabLayout.getTabAt(selectedTabPosition)?.select()
    }

    private fun setAdapterSelection(position: Int) {
        dateTabAdapter?.setSelectedPosition(position)
    }

    private fun scrollToTab(view: View) {
        // Assumes the clicked item's parent is a View, here the RecyclerView, whose width is used
        // as the centring reference.
        val parentWidth = (view.parent as View).width
        // Distance from the item's centre to the parent's centre. With parent width 1000, left 700
        // and width 100, this is -(500 - 700 - 50) = 250, a scroll of 250 to the right that brings
        // the item to the centre.
        val scrollXBy = -(parentWidth / 2 - view.left - view.width / 2)
        binding.dateRecycler.scrollBy(scrollXBy, 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelection(selectionState: DateSelectionState, position: Int) {
        // Throws IndexOutOfBoundsException for a position outside the tab list.
        selectionState.setSelectedIndex(position)
        dateTabAdapter?.setDisplayFormats(selectionState.getDisplayFormats())
        // A full refresh is used because each tab can have a different number of dates (31, 4 or
        // 12).
        dateTabAdapter?.notifyDataSetChanged()
        // The last index is today's entry. For Week the count is 4, so position 3 is selected.
        selectDate(selectionState.getLastIndex())
    }

    /**
     * This will select the date in the RecyclerView.
     * It also passes the date label on to the attached listener.
     *
     * @param position Adapter position of the clicked date.
     */
    private fun selectDate(position: Int) {
        setAdapterSelection(position)

        // Removes item animations so the rebind and jump are not animated item by item.
        binding.dateRecycler.itemAnimator = null

        // With one tab, the view jumps straight to the position; otherwise it scrolls smoothly.
        // Both are posted so they run after the pending layout of the refreshed adapter.
        if (viewModel.selectionState.dateTabs.size == 1) {
            binding.dateRecycler.post {
                binding.dateRecycler.scrollToPosition(position)
            }
        } else {
            binding.dateRecycler.post {
                binding.dateRecycler.smoothScrollToPosition(position)
            }
        }
        val label = viewModel.selectionState.getTabLabel(position)
        selectionListener?.onDateSelected(label)
    }

    // Connects DateTabAdapter to RecyclerView.
    private fun setupRecyclerView() {
        requireContext().let { context ->

            // Dummy array to set more than one date at RecyclerView.
            val dateEntries = Array(31) { "" }

            // Starts with 31 blank entries; real date strings replace them once updateSelection
            // supplies the selected tab's display formats.
            dateTabAdapter = DateTabAdapter(context, dateEntries)
            binding.dateRecycler.adapter = dateTabAdapter
            binding.dateRecycler.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Turns item taps into onItemClicked calls on this fragment.
            binding.dateRecycler.addOnItemTouchListener(
                DateTabClickListener(
                    context,
                    this
                )
            )
            binding.dateRecycler.addItemDecoration(DateTabSpacingDecoration())
        }
    }

    private fun setupTabLayout() {
        val selectionState = viewModel.selectionState
        // Tab titles come from each DateTab. The mediator keeps tab and page selection in step, so
        // selecting a tab reaches onPageSelected.
        TabLayoutMediator(binding.dateTabLayout, binding.dateViewPager) { tab, position ->
            tab.text = selectionState.dateTabs[position].getTitle(resources)
        }.attach()
    }

    /**
     * Implemented by the host activity to receive the label of the chosen date.
     */
    interface DateSelectionListener {
        fun onDateSelected(date: String)
    }
}
