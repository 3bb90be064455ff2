/*
 * Runs one of two database jobs for a memo folder and then posts a follow-up Runnable to the main
 * looper through a Handler. When the type is 0, it writes a status string to the folder and gives
 * the checked list items new sort values, all in one transaction. It then posts a TaskRunnable
 * that carries a success flag. For any other type, it reads the folder's cart rows, decodes the
 * name and memo of each "short" row with ProtectSpec, and renumbers their sort values so they run
 * without gaps. It then posts a MultiChoiceDialogTask built from parallel arrays of titles, paths
 * and ids.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import app.store.LocalDataStore
import kotlin.jvm.internal.Ref
import video.cache.VideoCacheStore

class CacheTask(type: Int, dataList: ArrayList<ListItem>, request: MemoStateHolder, fragment: MemoListFragment) :
    Runnable {
    /**
     * Selects the branch in run: 0 runs cExc, and any other value runs cInt.
     */
    val cType: Int
    val cHolder: MemoListFragment
    val cRequest: MemoStateHolder
    val cDataList: ArrayList<ListItem>

    init {
        cType = type
        cHolder = fragment
        cRequest = request
        cDataList = dataList
    }

    override fun run() {

        if (cType == 0) {
            cExc()
        } else {
            cInt()
        }
    }

    private fun cInt() {

        val handle = Handler(Looper.getMainLooper())

        val dbSession = LocalDataStore(cHolder.attachedContext)

        dbSession.open(1)

        val request = cRequest
        val fLID = request.timestamp
        // The folder is keyed by the request's timestamp. The loop reads the current row before
        // each moveToNext, so it relies on the cursor already being on the first row.
        val cursor = dbSession.getCartsInFolder(fLID)


        val videoTitles: ArrayList<String> = ArrayList<String>()
        val videoPaths: ArrayList<String> = ArrayList<String>()
        val videoIDs: ArrayList<Long> = ArrayList<Long>()

        videoTitles.clear()
        videoPaths.clear()
        videoIDs.clear()

        val resetIDs: ArrayList<Long> = ArrayList<Long>()
        val resetSorts: ArrayList<Int> = ArrayList<Int>()
        resetIDs.clear()
        resetSorts.clear()

        // Sort positions of the "short" rows are renumbered from 1
        var nSort = 1
        val count = cursor.count
        for (i in 0..<count) {
            var id = 0L
            var strSort: String? = ""
            // A missing column leaves its default: id 0 or an empty string.
            var index = cursor.getColumnIndex("c_id")
            if (index >= 0) id = cursor.getLong(index)

            index = cursor.getColumnIndex("c_sort")
            if (index >= 0) strSort = cursor.getString(index)
            var nIdx = 0
            try {
                // A null or non-numeric sort leaves nIdx at 0, which never equals nSort because
                // nSort starts at 1. Such a row is always queued for a reset.
                nIdx = strSort!!.toInt()
            } catch (e: Exception) {
            }

            var name: String? = ""
            index = cursor.getColumnIndex("c_name")

            if (index >= 0) name = cursor.getString(index)

            var type = ""
            index = cursor.getColumnIndex("c_status")
            if (index >= 0) type = cursor.getString(index)

            var path: String? = ""
            index = cursor.getColumnIndex("c_memo")
            if (index >= 0) path = cursor.getString(index)

            var key: String? = ""
            index = cursor.getColumnIndex("c_protect")
            if (index >= 0) key = cursor.getString(index)

            // Only "short" rows are collected and use up a sort number. For example, short rows
            // stored with sorts 1 and 3 keep 1, and the second is queued to become 2.
            if (type == "short") {
                // A new ProtectSpec is built for each row from that row's own c_protect value, so
                // every title and path is transformed with its own key.
                val store = VideoCacheStore(3)
                val mixer = ProtectSpec(store, key, false)

                videoIDs.add(id)
                videoTitles.add(mixer.transformText(name))
                videoPaths.add(mixer.transformText(path))

                if (nIdx != nSort) {
                    resetIDs.add(id)
                    resetSorts.add(nSort)
                }
                nSort++
            }

            cursor.moveToNext()
        }

        cursor.close()

        // If any update throws, the exception is swallowed and setTransactionSuccessful is
        // skipped. The dialog is still posted with the decoded lists.
        if (resetIDs.size > 0 && resetSorts.size > 0) {
            dbSession.beginTransaction()
            try {
                for (i in 0..<resetIDs.size) {
                    AppHelper.updateCartDatum(
                        dbSession,
                        resetIDs.get(i).toLong(),
                        null,
                        null,
                        null,
                        resetSorts.get(i) as Int
                    )
                }

                dbSession.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                dbSession.endTransaction()
            }
        }

        dbSession.close()

        // The three arrays share an index, so position i in each one describes the same row.
        val strTitleList: Array<String> = Array<String>(videoTitles.size) { "" }
        for (i in videoTitles.indices) strTitleList[i] = ""

        val filePathList: Array<String> = Array<String>(videoPaths.size) { "" }
        for (i in videoPaths.indices) filePathList[i] = ""

        val videoIDList: Array<Long> = Array<Long>(videoIDs.size) { 0L }
        for (i in videoIDList.indices) videoIDList[i] = 0L

        for (i in videoTitles.indices) {
            strTitleList[i] = videoTitles.get(i)
            filePathList[i] = videoPaths.get(i)
            videoIDList[i] = videoIDs.get(i)
        }

        // The count passed here is the number of short rows, which can be 0.
        val vsqm = MultiChoiceDialogTask(
            videoTitles.size,
            cHolder,
            strTitleList,
            cDataList,
            cRequest,
            filePathList,
            videoIDList
        )

        // The dialog task runs on the main looper because it works with the fragment.
        handle.post(vsqm)
    }

    private fun cExc() {

        val handle = Handler(Looper.getMainLooper())

        val request: MemoStateHolder = cRequest
        // A BooleanRef lets the flag be handed to TaskRunnable. It stays false when no item is
        // checked.
        val finished = Ref.BooleanRef()

        val dbSession = LocalDataStore(cHolder.attachedContext)

        dbSession.open(1)
        dbSession.beginTransaction()

        try {

            // For example, numRep 2 and repRound 5 store the string "false/2/5".
            var strUpdate = "false/" + request.numRep + "/" + request.repRound

            // This write shares the transaction with the sort updates, so it is committed only if
            // the whole loop succeeds.
            AppHelper.updateFolder(
                dbSession, request.timestamp,
                null, null, -1, -1, null, strUpdate
            )

            // Checked items get 1001, 1002 and so on, in list order. For example, checked items at
            // indices 0, 2 and 5 get 1001, 1002 and 1003.
            var lastSort = 1000
            val size = cDataList.size
            for (i in 0..<size) {
                val item = cDataList.get(i)
                if (item.checked) {
                    ++lastSort

                    AppHelper.updateCartDatum(
                        dbSession,
                        item.id, null, null, null, lastSort
                    )

                    finished.element = true
                }
            }

            dbSession.setTransactionSuccessful()
        } catch (e: Exception) {
            // Any failure reports false, even if some updates ran before the exception.
            finished.element = false
        } finally {
            dbSession.endTransaction()
        }

        dbSession.close()

        // The result is posted whether or not the transaction succeeded.
        val quantity = TaskRunnable(10, finished, cHolder)
        handle.post(quantity)
    }
}
