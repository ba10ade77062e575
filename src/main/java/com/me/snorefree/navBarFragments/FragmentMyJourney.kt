/*
 * Builds the scrollable "my journey" list: a summary of the current level, then stored events from
 * newest to oldest, then a fixed set of goodies. updateList clears and refills goodieList, which
 * the GoodieAdapter shares, and also rebuilds the positions where the extra-mile decoration is
 * drawn. It runs again on each onResume, after onViewCreated has created the adapter. The
 * adapter's goodie tap handler uses a flag to allow one launch per resume. That handler sends the
 * user to a detail screen or the purchase screen, based on a purchase and time window check.
 */
package com.me.snorefree.navBarFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.me.snorefree.GoodieDetailActivity
import com.me.snorefree.GoodieShareableDetailActivity
import com.me.snorefree.PurchaseActivity
import com.me.snorefree.R
import com.me.snorefree.analytics.AnalyticsMyJourney
import com.me.snorefree.application.SnorefreeApplication
import com.me.snorefree.coachingModels.Exercise
import com.me.snorefree.components.DrawableItemDecorator
import com.me.snorefree.databinding.FragmentMyJourneyRvBinding
import com.me.snorefree.model.Event
import com.me.snorefree.model.PracticeSession
import com.me.snorefree.myjourney.GoodieViewModel
import com.me.snorefree.myjourney.JourneyListViewModel
import com.me.snorefree.myjourney.LevelSummaryViewModel
import com.me.snorefree.myjourney.SectionDividerViewModel
import com.me.snorefree.myjourney.WorkoutExerciseViewModel
import com.me.snorefree.myjourney.WorkoutHistoryHeaderPieChartViewModel
import com.me.snorefree.myjourney.WorkoutHistoryHeaderViewModel
import com.me.snorefree.myjourney.goodieAdapterDelegate
import com.me.snorefree.myjourney.levelSummaryAdapterDelegate
import com.me.snorefree.myjourney.sectionDividerAdapterDelegate
import com.me.snorefree.myjourney.workoutExerciseAdapterDelegate
import com.me.snorefree.myjourney.workoutHistoryHeaderAdapterDelegate
import com.me.snorefree.myjourney.workoutHistoryHeaderPieChartAdapterDelegate
import com.me.snorefree.service.StorageService
import com.me.snorefree.service.UserService
import com.me.snorefree.util.Util

import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort

import java.util.Locale

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.TextStyle

class FragmentMyJourney : Fragment() {
    /**
     * Both lateinit fields are set in onCreateView and onViewCreated, so updateList can only run
     * after those two calls.
     */
    private lateinit var binding: FragmentMyJourneyRvBinding
    private lateinit var adapter: GoodieAdapter

    /**
     * Set when a goodie screen is launched and cleared in onResume, so a second tap before the
     * user comes back does not start a second activity.
     */
    internal var goodieLock = false
    /**
     * Positions in goodieList where the extra-mile icon is drawn; each one is the first row of a
     * run of extra workout rows.
     */
    var extraMileDecoratorItemsList: ArrayList<Int> = ArrayList()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<Fragment>.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the adapter already exists when notifyDataSetChanged is
        // called.
        updateList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyJourneyRvBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val glide = Glide.with(requireActivity())
        adapter = GoodieAdapter(glide)
        // The adapter is handed goodieList itself, so when updateList refills that list and
        // notifies, the adapter shows the new rows.
        adapter.setItems(goodieList)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)


        // The extra-mile icon follows the app language: German and Spanish have their own
        // drawables, and every other language falls back to the English one.
        val decoratorIcon = when {
            Util.getAppLanguage().equals("de", true) -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.de_extramile)!!
            }
            Util.getAppLanguage().equals("es", true) -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.es_extramile)!!
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.en_extramile)!!
            }
        }
        // The left offset centres the icon within the content's left inset, e.g. an inset of 72 px
        // and an icon 40 px wide gives (72 - 40) / 2 = 16 px.
        binding.recyclerView.addItemDecoration(
            object : DrawableItemDecorator(
                decoratorIcon,
                (resources.getDimensionPixelSize(R.dimen.my_journey_content_left_inset) - decoratorIcon.intrinsicWidth) / 2,
                resources.getDimensionPixelSize(R.dimen.my_journey_decorator_extramile_top_inset),
                resources.getDimensionPixelSize(R.dimen.my_journey_item_spacing)
            ) {
                // The list is read each time a row is drawn, so positions written by later
                // updateList calls take effect without adding the decorator again.
                override fun shouldDrawForItem(position: Int) = position in extraMileDecoratorItemsList
            }
        )
    }

    /**
     * Goodie rows go to the delegate with the click handler below; the other delegates handle
     * headers, pie chart headers, workout rows, level summaries and dividers.
     */
    inner class GoodieAdapter(val glide: RequestManager) :
        ListDelegationAdapter<List<JourneyListViewModel>>(
            goodieAdapterDelegate(glide) { goodieViewModel ->
                if (goodieLock) return@goodieAdapterDelegate

                /**
                 * The lock is only set when the goodie is found in storage, so tapping an unknown
                 * id leaves later taps working.
                 */
                StorageService.getGoodie(goodieViewModel.goodieId)?.let { goodieModel ->
                    goodieLock = true

                    // Shareable goodies skip the purchase check entirely.
                    if (goodieModel.isShareable) {
                        startActivity(
                            GoodieShareableDetailActivity.intentForGoodie(activity, goodieModel)
                        )
                    } else {
                        // While goodies are locked, only the five uids listed here still open
                        // their detail screen; any other non-shareable goodie opens the purchase
                        // screen instead.
                        if (shouldLockAllGoodies() &&
                            goodieModel.uid != "good-special-intro-01" &&
                            goodieModel.uid != "good-071" &&
                            goodieModel.uid != "good-special-intro-02" &&
                            goodieModel.uid != "good-special-intro-03" &&
                            goodieModel.uid != "good-special-intro-04"
                        ) {
                            PurchaseActivity.startWithoutPromoCode(activity)
                        } else {
                            startActivity(
                                GoodieDetailActivity.intentForGoodie(
                                    activity,
                                    goodieModel
                                )
                            )
                        }
                    }
                }
            },
            workoutHistoryHeaderAdapterDelegate(),
            workoutHistoryHeaderPieChartAdapterDelegate(),
            workoutExerciseAdapterDelegate(),
            levelSummaryAdapterDelegate(),
            sectionDividerAdapterDelegate()
        )

    private val goodieList: ArrayList<JourneyListViewModel> = ArrayList()

    /**
     * Returns false when there is no purchaser info, when the pro entitlement is active, or when
     * it has no expiration date. With an expired entitlement it locks only after five days past
     * expiry. Without any pro entitlement it locks five days after firstSeen. For example, an
     * entitlement that expired six days ago gives about 518400000 ms, which is greater than
     * 432000000, so the result is true.
     */
    internal fun shouldLockAllGoodies(): Boolean {

        StorageService.getPurchaserInfo()?.let {
            it.entitlements["pro"]?.let { proEntitlement ->
                if (proEntitlement.isActive) return false

                proEntitlement.expirationDate?.let { expirationDate ->
                    val diff = System.currentTimeMillis() - expirationDate.time

                    // five days in milliseconds
                    return diff > 432000000L
                } ?: return false

            } ?: run {
                // No pro entitlement: the same five-day window is measured from when the purchaser
                // was first seen.
                val diff = System.currentTimeMillis() - it.firstSeen.time

                return diff > 432000000L
            }
        } ?: return false
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt on every resume, so sessions and goodies added on other screens
        // appear when the user returns.
        updateList()
        // Returning from a goodie or purchase screen re-enables taps.
        goodieLock = false
        binding.recyclerView.scrollToPosition(0)
        if (context != null) {
            AnalyticsMyJourney.screenMyJourney(requireContext())
        }
        SnorefreeApplication.instance.reviewService.onCheck(requireActivity())
    }

    private fun updateList() {
        // Both lists are cleared together, because the decorator positions are indexes into
        // goodieList and would point at the wrong rows after a rebuild.
        goodieList.clear()
        extraMileDecoratorItemsList.clear()
        populateEventsInMainLayout()
        // The divider only separates history from the static goodies when history produced at
        // least one row.
        if (goodieList.size > 0) {
            goodieList.add(
                SectionDividerViewModel()
            )
        }
        initStaticGoodies()
        // A full refresh is used because the whole list was replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * Gives every static goodie the default icon. Title, optional short description and top
     * padding are filled only when storage knows the id. The lock flag is always computed.
     */
    private fun createStaticGoodieViewModel(
        id: String,
        includeShortDescription: Boolean = true
    ): GoodieViewModel {
        return GoodieViewModel().apply {
            goodieId = id
            iconResId = R.drawable.initial_goodie_icon

            StorageService.getGoodie(goodieId)?.let {

                title = it.title
                if (includeShortDescription)
                    shortDescription = it.shortDescription
                topPadding =
                    requireContext().resources.getDimensionPixelSize(R.dimen.my_journey_item_spacing)
            }
            // This lock value only drives how the row is displayed; the tap handler checks again
            // with its own exceptions.
            lock = shouldLockAllGoodies()
        }
    }

    private fun initStaticGoodies() {
        // The first static goodie is added only after any package purchase; the rest are always
        // appended in this fixed order, after all history rows.
        if (StorageService.getHasPurchasedAnyPackage()) {
            goodieList.add(createStaticGoodieViewModel("good-special-intro-05", false).apply {
                imageResId = R.drawable.good_special_intro_05_art
            })
        }
        goodieList.add(createStaticGoodieViewModel("good-special-intro-04", false).apply {
            imageResId = R.drawable.good_special_intro_04_art
        })

        goodieList.add(createStaticGoodieViewModel("good-special-intro-03", false).apply {
            imageResId = R.drawable.good_special_intro_03_art
        })
        goodieList.add(createStaticGoodieViewModel("good-special-intro-02", false).apply {
            imageResId = R.drawable.good_special_intro_02_art
        })

        goodieList.add(createStaticGoodieViewModel("good-071", false).apply {
            imageResId = R.drawable.good_071_art
        })
        goodieList.add(createStaticGoodieViewModel("good-special-intro-01", false).apply {
            imageResId = R.drawable.good_special_intro_01_art
        })


    }

    /**
     * Adds one workout row and records its position if it starts a run of extra rows. For example,
     * with a header at 5, normal rows at 6 and 7, and extra rows at 8 and 9, only 8 is recorded,
     * because 9 follows an extra row.
     */
    private fun addWorkoutItem(
        practiceSessionTitle: String,
        practiceSessionDuration: Long,
        isExtra: Boolean
    ) {
        val workoutExercise = WorkoutExerciseViewModel()
        // The duration arrives in milliseconds and is turned into whole seconds, e.g. 90500
        // becomes 90.
        workoutExercise.duration =
            Util.transformDurationToString(practiceSessionDuration.toInt() / 1000)
        workoutExercise.title = practiceSessionTitle
        workoutExercise.isExtra = isExtra

        // The size before the add is the index the new row will occupy.
        val recentlyAddedIdx = goodieList.size
        goodieList.add(workoutExercise)

        if (isExtra) {
            if (recentlyAddedIdx <= 0 ||
                0 == recentlyAddedIdx ||
                goodieList[recentlyAddedIdx - 1] !is WorkoutExerciseViewModel ||
                !(goodieList[recentlyAddedIdx - 1] as WorkoutExerciseViewModel).isExtra
            )
                extraMileDecoratorItemsList.add(recentlyAddedIdx)
        }

    }

    /**
     * The total and the target are compared in the same seconds unit. Meeting the target shows a
     * completed header with a check icon; otherwise a pie chart header shows the fraction done.
     */
    private fun addWorkoutHistoryHeader(event: Event) {
        val practiceSessionList = event.practiceSessions


        val totalTimeNumber = calculateTotalPracticeTimeForEvent(practiceSessionList)


        if (totalTimeNumber >= event.targetTime) {
            val workoutHistoryHeader = WorkoutHistoryHeaderViewModel()


            workoutHistoryHeader.dateText = generateWorkoutTitleFromDate(event.timestamp)
            workoutHistoryHeader.totalTimeText =
                Util.transformDurationToString(totalTimeNumber) +
                        "/" + Util.transformDurationToString(event.targetTime)
            workoutHistoryHeader.iconResId = R.drawable.training_complete

            goodieList.add(workoutHistoryHeader)
        } else {
            val workoutHistoryHeader = WorkoutHistoryHeaderPieChartViewModel()


            workoutHistoryHeader.dateText = generateWorkoutTitleFromDate(event.timestamp)
            workoutHistoryHeader.totalTimeText =
                Util.transformDurationToString(totalTimeNumber) +
                        "/" + Util.transformDurationToString(event.targetTime)
            // Percentage of the target reached, e.g. 300 of 600 seconds gives 0.5 * 100 = 50f; a
            // target of 0 or less gives 0.
            workoutHistoryHeader.completionPercentage =
                ((if (event.targetTime > 0) totalTimeNumber.toFloat() / event.targetTime else 0.0f) * 100)

            goodieList.add(workoutHistoryHeader)
        }

    }

    /**
     * Sums the session durations in whole seconds. Each session is divided by 1000 before adding,
     * so the fraction below one second is dropped per session.
     */
    private fun calculateTotalPracticeTimeForEvent(practiceSessions: RealmList<PracticeSession>): Int {
        var totalTime = 0L

        practiceSessions.forEach {
            totalTime += (it.durationInMillis / 1000)
        }


        return totalTime.toInt()
    }

    /**
     * Puts the weekday name in the default locale, with only its first letter in upper case,
     * before ", day/month". Day and month are numbers without padding.
     */
    private fun generateWorkoutTitleFromDate(localDate: LocalDateTime): String {

        val title = localDate.dayOfWeek.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault()
        ).lowercase(Locale.getDefault())
            .substring(0, 1).uppercase(Locale.getDefault()
            ) + localDate.dayOfWeek.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault()
        ).lowercase(Locale.getDefault()).substring(1) + ", " +
                localDate.dayOfMonth +
                "/" +
                localDate.month.value

        return title
    }

    private fun calculateTotalTimeFromPracticeSessions(practiceSessions: RealmList<PracticeSession>): Int {
        var totalTime = 0L
        practiceSessions.forEach {
            totalTime += (it.durationInMillis / 1000)
        }
        return totalTime.toInt()
    }

    /**
     * Returns one session per exercise title, the first one in list order. Each kept session's
     * tempDuration is set to the summed milliseconds for its title, e.g. A 60000, B 30000, A 40000
     * keeps the first A with 100000 and B with 30000.
     */
    private fun filterPS(practiceSessions: RealmList<PracticeSession>): List<PracticeSession> {

        val totalTimePracticed: HashMap<String, Long> = HashMap()//map of exercise title and total duration it has been practiced

        val realm = Realm.getDefaultInstance()

        val filteredList = ArrayList<PracticeSession>()

        // The first pass totals durations per title before any session is kept.
        practiceSessions.forEach {
            if (totalTimePracticed.containsKey(it.exerciseTitle)) {
                totalTimePracticed[it.exerciseTitle] =
                    totalTimePracticed[it.exerciseTitle]!! + it.durationInMillis
            } else {
                totalTimePracticed[it.exerciseTitle] = it.durationInMillis
            }
        }
        practiceSessions.forEach {

            if (totalTimePracticed.containsKey(it.exerciseTitle)) {
                // tempDuration is written through Realm, so the assignment happens inside a write
                // transaction.
                realm.beginTransaction()
                it.tempDuration =
                    totalTimePracticed[it.exerciseTitle]!!
                realm.commitTransaction()
                filteredList.add(it)
                // Removing the title means later sessions with the same title fail the containsKey
                // check and are skipped.
                totalTimePracticed.remove(it.exerciseTitle)
            }


        }
        realm.close()

        return filteredList
    }

    /**
     * Total milliseconds per exercise title over the normal sessions only. A HashMap is used, so
     * the order of the later rows follows hash order rather than session order.
     */
    private fun filterPSNonExtra(practiceSessions: RealmList<PracticeSession>): Map<String, Long> {


        val totalTimePracticed: HashMap<String, Long> =
            HashMap()//map of exercise title and total duration it has been practiced

        practiceSessions.forEach {

            if (!it.isExtra) {//i.e if it's not an extra mile practice session
                if (totalTimePracticed.containsKey(it.exerciseTitle)) {
                    totalTimePracticed[it.exerciseTitle] =
                        totalTimePracticed[it.exerciseTitle]!! + it.durationInMillis
                } else {
                    totalTimePracticed[it.exerciseTitle] = it.durationInMillis
                }
            }
        }

        return totalTimePracticed
    }

    /**
     * Same totals as the non-extra version, but over extra-mile sessions only, so one title can
     * yield both a normal row and an extra row.
     */
    private fun filterPSExtra(practiceSessions: RealmList<PracticeSession>): Map<String, Long> {


        val totalTimePracticed: HashMap<String, Long> =
            HashMap()//map of exercise title and total duration it has been practiced

        practiceSessions.forEach {
            if (it.isExtra) {//i.e if it's an extra mile practice session
                if (totalTimePracticed.containsKey(it.exerciseTitle)) {
                    totalTimePracticed[it.exerciseTitle] =
                        totalTimePracticed[it.exerciseTitle]!! + it.durationInMillis
                } else {
                    totalTimePracticed[it.exerciseTitle] = it.durationInMillis
                }
            }
        }

        return totalTimePracticed
    }

    /**
     * Builds an Event in memory that describes the level in progress, from this level's sessions
     * and the level start date. It is not read from the stored event query. Its totals are in
     * seconds.
     */
    private fun getFakeCurrentLevelEvent(): Event {

        val todaysEvent = Event()

        todaysEvent.practiceSessions = RealmList()

        val tempPS = StorageService.getPracticeSessionsForThisLevel()
        todaysEvent.practiceSessions.addAll(tempPS)
        todaysEvent.timestamp = UserService.getLevelStartDate()
        todaysEvent.type = 0
        todaysEvent.averageDifficulty =
            calculateAverageDifficulty(StorageService.getExercises().value!!)


        todaysEvent.totalTrainingTime =
            calculateTotalTimeFromPracticeSessions(todaysEvent.practiceSessions).toLong()
        todaysEvent.totalExercisesDone =
            numberOfUniqueExercisesCompleted(filterPS(todaysEvent.practiceSessions))
        todaysEvent.workingDays =
            calculateWorkingDays()
        // Both branches give one plus the whole days since the level start, e.g. 3 days and some
        // hours gives 4.
        if (Duration.between(UserService.getLevelStartDate(), LocalDateTime.now()).toDays() == 0L) {
            todaysEvent.totalDays = 1
        } else {
            todaysEvent.totalDays = 1 + Duration.between(
                UserService.getLevelStartDate(),
                LocalDateTime.now()
            ).toDays().toInt()
        }

        todaysEvent.title = "Basistraining"
        todaysEvent.level = UserService.getLevel()

        val currLevelTargets = StorageService.getCurrentLevelWorkoutEvents()
        var totalTime = 0
        currLevelTargets.forEach {
            totalTime += it.targetTime
        }

        // The rate is training seconds over the summed targets of this level's workout events,
        // e.g. 1800 / 3600 = 0.5; with no targets it is 0 instead of a division by zero.
        if (totalTime == 0) {
            todaysEvent.completionRate = 0f
        } else {
            todaysEvent.completionRate = todaysEvent.totalTrainingTime.toFloat() / totalTime
        }


        return todaysEvent
    }

    private fun calculateWorkingDays(): Int {
        return StorageService.getWorkoutEventCountForThisLevel()
    }


    /**
     * Counts distinct exercise titles; repeated titles are counted once.
     */
    private fun numberOfUniqueExercisesCompleted(practiceSessions: List<PracticeSession>): Int {

        val allExercisesCompletedWithoutRedundantRepetitions: HashSet<String> = HashSet()

        practiceSessions.forEach {
            allExercisesCompletedWithoutRedundantRepetitions.add(it.exerciseTitle)
        }
        return allExercisesCompletedWithoutRedundantRepetitions.size
    }

    /**
     * Every rating is added to the sum, but only ratings above zero count toward the divisor, so
     * unrated exercises do not pull the average down, e.g. 3, 0 and 5 give 8 / 2 = 4.0.
     */
    private fun calculateAverageDifficulty(exercises: List<Exercise>): Float {

        var numberOfDifficultyRatings = 0

        var sumOfDifficultyRatings = 0

        exercises.forEach {
            sumOfDifficultyRatings += it.userDifficultyLevel
            if (it.userDifficultyLevel > 0) {
                numberOfDifficultyRatings++
            }
        }

        return if (numberOfDifficultyRatings == 0) {
            0.toFloat()
        } else {
            sumOfDifficultyRatings.toFloat() / numberOfDifficultyRatings
        }

    }

    /**
     * The row order is the current level summary first, then stored events from newest to oldest.
     * Type 0 adds a level summary. Type 1 adds a header, normal rows, extra rows, and then the
     * goodie if one is attached. Other types add nothing.
     */
    private fun populateEventsInMainLayout() {

        val events = getEvents()

        val fakeCurrentLevelEvent = getFakeCurrentLevelEvent()

        // Marked as the top of the journey so its row can be styled differently from past level
        // summaries.
        populateLevelSummaryEvent(fakeCurrentLevelEvent, true)


        events.forEach events_loop@{ event ->
            when (event.type) {
                0 -> {
                    populateLevelSummaryEvent(event, false)
                }
                1 -> {
                    addWorkoutHistoryHeader(event)

                    val workoutSessionsExtra: Map<String, Long>
                    val workoutSessionsNonExtra: Map<String, Long>

                    workoutSessionsNonExtra = filterPSNonExtra(event.practiceSessions)


                    workoutSessionsNonExtra.forEach { entry ->
                        addWorkoutItem(entry.key, entry.value ?: 0, false)
                    }


                    // Extra rows are added after all normal rows of the event, so addWorkoutItem
                    // sees them as one run and records its first position.
                    workoutSessionsExtra = filterPSExtra(event.practiceSessions)

                    if (workoutSessionsExtra.isNotEmpty()) {
                        workoutSessionsExtra.forEach { entry ->
                            addWorkoutItem(entry.key, entry.value ?: 0, true)
                        }
                    }


                    if (event.goodie != null) {
                        goodieList.add(GoodieViewModel().apply {
                            goodieId = event.goodie!!.uid
                            // History goodies use -1 as icon, whereas static goodies use the
                            // default goodie icon.
                            iconResId = -1
                            title = event.goodie!!.title
                            shortDescription = event.goodie!!.shortDescription
                            imageResId = event.goodie!!.artwork
                            isShareable = event.goodie!!.isShareable
                            lock = shouldLockAllGoodies()

                            // A goodie under normal workout rows gets different spacing from one
                            // that directly follows the header.
                            topPadding = if (!workoutSessionsNonExtra.isEmpty())
                                requireContext().resources.getDimensionPixelSize(R.dimen.my_journey_goodie_top_padding_w_sessions) else
                                requireContext().resources.getDimensionPixelSize(R.dimen.my_journey_goodie_top_padding_wo_sessions)
                        })
                    }


                }
            }
        }

    }

    /**
     * Levels with no training time add no row at all. A level outside 0 to 4 keeps the view
     * model's default image and title.
     */
    private fun populateLevelSummaryEvent(event: Event, isTopOfJourney: Boolean) {
        if (event.totalTrainingTime == 0L) return

        val levelSummary = LevelSummaryViewModel()
        levelSummary.isTopOfJourney = isTopOfJourney
        when (event.level) {
            0 -> {
                levelSummary.imageSource = R.drawable.icon_level0
                levelSummary.levelTitle = getString(R.string.level_0_title)
            }
            1 -> {
                levelSummary.imageSource = R.drawable.icon_level1
                levelSummary.levelTitle = getString(R.string.level_1_title)
            }
            2 -> {
                levelSummary.imageSource = R.drawable.icon_level2
                levelSummary.levelTitle = getString(R.string.level_2_title)
            }
            3 -> {
                levelSummary.imageSource = R.drawable.icon_level3
                levelSummary.levelTitle = getString(R.string.level_3_title)
            }
            4 -> {
                levelSummary.imageSource = R.drawable.icon_level4
                levelSummary.levelTitle = getString(R.string.level_4_title)
            }
        }

        // The completion rate is shown as a whole percentage, e.g. 0.5 shows as 50%.
        levelSummary.trainingSuccess =
            "${String.format(Locale.getDefault(), "%.00f", event.completionRate * 100)}%"
        levelSummary.trainingDays = "${event.workingDays}"
        levelSummary.completedExercises = "${event.totalExercisesDone}"

        levelSummary.totalTime = Util.transformDurationToString(event.totalTrainingTime.toInt())
        // Average seconds per working day, e.g. 3600 over 4 days gives 900; with no working days
        // it shows zero time.
        if (event.workingDays > 0) {
            levelSummary.timeDaily = Util.transformDurationToString(
                ((event.totalTrainingTime.toFloat()) / event.workingDays).toInt()
            )

        } else {
            levelSummary.timeDaily = Util.transformDurationToString(0)
        }


        if (event.workingDays > 0) {

            val exercisesPerDayAsDouble =
                event.totalExercisesDone.toDouble() / event.workingDays
            // Whole averages show without decimals and others with two, e.g. 6 over 2 days gives
            // "3" while 7 over 2 days gives "3.50".
            val exercisesPerDayAsFormattedString = if (exercisesPerDayAsDouble % 1 == 0.0) {
                "%.0f"
            } else {
                "%.2f"
            }

            levelSummary.exercisesDaily =
                "${String.format(exercisesPerDayAsFormattedString, exercisesPerDayAsDouble)}"
        } else {
            levelSummary.exercisesDaily = "0"
        }

        levelSummary.averageDifficulty =
            String.format(Locale.getDefault(), "%.1f", event.averageDifficulty)

        // The summary is appended at the current end of goodieList, so its place depends on the
        // order of calls in populateEventsInMainLayout.
        goodieList.add(levelSummary)
    }

    /**
     * Copies the query results into an ArrayList sorted by timestamp, newest first, for iteration
     * in populateEventsInMainLayout.
     */
    private fun getEvents(): List<Event> {
        val events = Realm
            .getDefaultInstance()
            .where(Event::class.java)
            .sort("timestamp", Sort.DESCENDING)
            .findAll()
        return ArrayList(events)
    }

    companion object {
        const val ARG_TITLE = "arg_title"
    }

}
