/*
 * Singleton holding the online material catalogues: graph pattern tabs with their items, music
 * categories with their tracks, and a flat sound list. onlineMaterialRequest clears each
 * collection and sends the Server requests. The lists and maps fill only when each success
 * callback runs. Each child MaterialItem goes through MediaManager.compareLocalMaterial before it
 * is stored. The failure callbacks are empty, so a failed request leaves its collection empty.
 */
package com.garlenia.jper.ui.edit.material

import com.garlenia.base.appserver.server.Server
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.graph.GraphIndicatorItem
import com.garlenia.jper.ui.edit.graph.GraphItem
import com.garlenia.jper.ui.edit.graph.GraphType
import com.garlenia.jper.ui.edit.music.MaterialItem
import com.garlenia.jper.ui.edit.music.MusicItem

object MaterialOnlineFactory {

    //在线动画temItem list
    val onlineGraphIndicatorList: MutableList<GraphIndicatorItem> = mutableListOf()

    //在线动画map
    val onlineGraphMap: MutableMap<String, MutableList<GraphItem>> = mutableMapOf()

    //在线背景音乐分类list
    val onlineMusicList: MutableList<MaterialItem> = mutableListOf()

    //在线背景音乐map
    val onlineMusicMap: MutableMap<String, MutableList<MusicItem>> = mutableMapOf()

    //在线视频音效list
    val onlineSoundList: MutableList<MusicItem> = mutableListOf()

    /**
     * The three fetches are independent, and each clears only its own collections.
     */
    fun onlineMaterialRequest(){
        getOnlineGraphList()
        fetchOnlineMusicList()
        fetchOnlineSoundList()
    }

    private fun getOnlineGraphList() {
        // Clearing happens before the request, so the collections stay empty until a response
        // arrives.
        onlineGraphIndicatorList.clear()
        onlineGraphMap.clear()
        Server.getMaterialPatternList({
            val tempIndicatorList:MutableList<GraphIndicatorItem> = mutableListOf()
            for (item in it) {
                // A child request starts for every pattern, and its result lands in onlineGraphMap
                // under the same pattern_id that the indicator carries.
                getOnlineGraphChildList(item.pattern_id)
                tempIndicatorList.add(
                    GraphIndicatorItem(
                        item.pattern_id,
                        0L,
                        item.pattern_name,
                        false,
                        0,
                        0,
                        item.pattern_icon,
                        item.pattern_unicon
                    )
                )
            }

            // Indicators are gathered first and then appended in server order.
            for(indicatorItem in tempIndicatorList){
                onlineGraphIndicatorList.add(indicatorItem)
            }
        },{

        })
    }

    private fun getOnlineGraphChildList(patternId: String) {
        Server.getMaterialPatternResourceList(patternId,{
            val tempList:MutableList<GraphItem> = mutableListOf()
            for(item in it) {
                val graphItem = GraphItem(GraphType.GRAPH_TYPE_ONLINE, item.resource_id, item.resource_icon,)
                // The download URL is built from resource_id, and the item is passed to
                // compareLocalMaterial before it is attached to the graph item.
                val materialItem = MaterialItem(item.resource_id, materialUrl = Server.getGraphDownloadUrl(item.resource_id),materialFileName = item.resource_name)
                MediaManager.compareLocalMaterial(materialItem)
                graphItem.materialItem = materialItem
                tempList.add(graphItem)
            }
            // This replaces any earlier list for the pattern; an empty response stores an empty
            // list.
            onlineGraphMap[patternId] = tempList
        },{

        })
    }

    private fun fetchOnlineMusicList() {
        onlineMusicList.clear()
        onlineMusicMap.clear()
        Server.getMaterialMusicList({
            val tempMusicList:MutableList<MaterialItem> = mutableListOf()
            for (item in it) {
                // Each category's music_id keys its tracks in onlineMusicMap, filled by a separate
                // child request.
                getOnlineMusicChildList(item.music_id)
                tempMusicList.add(
                    MaterialItem(
                    item.music_id,
                    item.music_name,
                    materialCover = item.music_icon
                )
                )
            }

            for(musicItem in tempMusicList){
                onlineMusicList.add(musicItem)
            }
        },{

        })
    }

    private fun getOnlineMusicChildList(musicId: String) {
        Server.getMaterialMusicResourceList(musicId,{
            val tempList:MutableList<MusicItem> = mutableListOf()
            for(item in it) {
                val materialItem = MaterialItem(item.resource_id,item.resource_title, item.resource_duration,
                    materialUrl = Server.getMusicDownloadUrl(item.resource_id),
                    materialFileName = item.resource_name
                )
                // Every track item is passed to compareLocalMaterial before it is wrapped and
                // stored.
                MediaManager.compareLocalMaterial(materialItem)
                tempList.add(MusicItem(materialItem, false))
            }
            // This overwrites any previous track list for the category.
            onlineMusicMap[musicId] = tempList
        },{

        })
    }

    private fun fetchOnlineSoundList() {
        onlineSoundList.clear()
        Server.getMaterialSoundList({
            for (item in it) {
                // Each category adds a header MusicItem with a null material, true and the
                // category name, followed by its entries, so the list interleaves them: categories
                // A with two sounds and B with one give A, a1, a2, B, b1.
                onlineSoundList.add(
                    MusicItem(
                    null,
                    true,
                    item.sound_name
                )
                )

                val tempList:MutableList<MusicItem> = mutableListOf()
                for (cItem in item.lists) {
                    val materialItem = MaterialItem(cItem.resource_id,cItem.resource_title, cItem.resource_duration,
                        materialUrl = Server.getSoundDownloadUrl(cItem.resource_id),
                        materialFileName = cItem.resource_name
                    )
                    MediaManager.compareLocalMaterial(materialItem)
                    // The remaining MusicItem parameters take their defaults here, unlike the
                    // header built above.
                    tempList.add(MusicItem(materialItem))
                }

                for(musicItem in tempList){
                    onlineSoundList.add(musicItem)
                }
            }
        },{

        })
    }
}
