/*
 * Holds one template's editing state: its directory, the parsed configue.json metadata, the chosen
 * media, volumes and offsets, and cloned head, body and footer content. Set rootDir, then call
 * parseMetaData before using anything that reads metadata or the lateinit templates. The expand
 * methods grow or shrink metadata.content in place with clones of contentTemplate, and the
 * duration sums read that same list.
 */
package com.garlenia.jper.mediamanager

import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import java.io.File
import java.io.FileReader

class CurrentTemplate {

    /**
     * The setter stores the source subdirectory of the given dir, so the getter never returns what
     * was assigned, and assigning rootDir to itself nests a second source.
     */
    var rootDir: File? = null
        set(value) {
            field = File(value, "source")
        }

    fun getDefaultVideo(name:String):File{
        return File(rootDir, "defaultVideo/$name")
    }

    var baseVideoType : MediaType = MediaType.VIDEO

    var ratio : VideoRatio = VideoRatio.r1x1

    fun parseMetaData(){
        val metadataFile = File(rootDir,"configue.json")
        val metadata : TemplateMetaData = FileReader(metadataFile).use { Gson().fromJson(JsonReader(it), TemplateMetaData::class.java) }

        // Needs at least two content entries or content[1] throws; with exactly two, the body and
        // footer templates are clones of the same entry.
        headTemplate = metadata.content.first().clone()
        contentTemplate = metadata.content[1].clone()
        footerTemplate = metadata.content.last().clone()

        // Keyed by contentType, so if two templates share a type, the later pair in this list
        // wins.
        textTitleTemplates = mapOf(
            headTemplate.contentType to headTemplate.getTitleText(),
            contentTemplate.contentType to contentTemplate.getTitleText(),
            footerTemplate.contentType to footerTemplate.getTitleText()
        )
        textSubtitleTemplates = mapOf(
            headTemplate.contentType to headTemplate.getSubtitleText(),
            contentTemplate.contentType to contentTemplate.getSubtitleText(),
            footerTemplate.contentType to footerTemplate.getSubtitleText()
        )

        this.metadata = metadata

        compat1_0_5()
    }

    fun compat1_0_5(){
        // Keeps an existing list; otherwise it builds one holding the selected origin video from
        // startUsInOriginVideo, or an empty list if none is selected.
        extraVideoSegments = if(extraVideoSegments != null){
            extraVideoSegments!!
        }else{
            mutableListOf<VideoSegment>().also {
                selectedOriginVideo?.let { origin ->
                    it.add(VideoSegment(origin, baseVideoType, startUsInOriginVideo))
                }
            }
        }

        defaultVideoSegment = VideoSegment(getDefaultVideo(metadata.defaultVideoName),baseVideoType)
    }

    lateinit var metadata : TemplateMetaData

    var createTime : Long = 0L
    var updateTime : Long = 0L

    var selectedFilterId : String? = null
    var selectedOriginVideo : File? = null
    var extraVideoSegments : MutableList<VideoSegment>? = null
    var defaultVideoSegment : VideoSegment? = null

    fun getMaxSegmentCount() : Int{
        return metadata.videoMaxSegment
    }

    /**
     * Returns a new list: extra segments win whenever there are any, and the default segment is
     * added only when there are none and the flag is set.
     */
    fun getOriginVideos(isContainDefaultVideo:Boolean) : MutableList<VideoSegment>{
        val list = mutableListOf<VideoSegment>()
        if(extraVideoSegments != null && extraVideoSegments!!.isNotEmpty()){
            list.addAll(extraVideoSegments!!)
            return list
        }
        if(isContainDefaultVideo){
            list.add(defaultVideoSegment!!)
        }
        return list
    }

    fun getWidth() : Int{
        return metadata.videoWidth
    }

    fun getHeight() : Int{
        return metadata.videoHeight
    }

    var selectedFont : File? = null
    var selectedFontId : String? = null

    var selectedFilter : Effect? = null

    var selectedOriginAudioId : String? = null
    var selectedOriginAudio : File? = null
    fun getOriginAudio() : File?{
        return selectedOriginAudio?: File(rootDir,"music/"+metadata.music.musicName)
    }

    var startUsInOriginVideo : Long = 0
    var startUsInOriginAudio : Long = 0

    var originVideoVolume : Float = 0F
    var originAudioVolume = 1F

    fun getDurationUs() : Long{
        return metadata.content.fold(0.0){acc, content ->
            acc + content.durationUs()
        }.toLong()
    }

    var videoSpeed = 1F

    lateinit var headTemplate : Content
    lateinit var contentTemplate : Content
    lateinit var footerTemplate : Content

    lateinit var textTitleTemplates : Map<String,Text?>
    lateinit var textSubtitleTemplates : Map<String,Text?>

    fun getContents():MutableList<Content>{
        return metadata.content
    }

    fun expandContentsbyVideoSegments(){
        val contents = getContents()
        // For example, with 3 contents, 5 origin videos and a maximum of 4 segments, min(2, 1) = 1
        // clone is added; nothing changes when either difference is zero or below.
        val maxExpandCount = minOf(getOriginVideos(false).size -contents.size , getMaxSegmentCount() - contents.size)
        if(maxExpandCount > 0){
            val baseIndex = contents.size -1 // 末项保持在最后，新内容项插入其前
            contents.addAll(baseIndex,mutableListOf<Content>().let {
                repeat(maxExpandCount){ _ ->
                    it.add(contentTemplate.clone())
                }
                it
            })
        }
    }

    fun expandContentsbyVideoSegments(count: Int){
        val contents = getContents()
        if (count > contents.size){
            val baseIndex = contents.size -1
            contents.addAll(baseIndex,mutableListOf<Content>().let {
                // The argument is built before addAll runs, so contents.size is still the old
                // size; with size 3 and count 5, 2 clones are inserted before the last item.
                repeat(count - contents.size){ _ ->
                    it.add(contentTemplate.clone())
                }
                it
            })
        }else{
            // Shrinking removes from the end, so the footer item goes first.
            while (contents.size - count > 0){
                contents.removeAt(contents.lastIndex)
            }
        }
    }

}
