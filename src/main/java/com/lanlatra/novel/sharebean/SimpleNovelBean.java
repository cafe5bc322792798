/*
 * Carries a book's list summary and moves it through a Parcel field by field. The Parcel
 * constructor and writeToParcel must read and write the same fields, with the same types and in
 * the same order, so a field added on one side must be added at the same place on the other. Only
 * id, title, cover and lastChapter have setters; the other fields are filled only by the Parcel
 * constructor.
 */
package com.lanlatra.novel.sharebean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A book as the lists show it.
 */
public class SimpleNovelBean implements Parcelable {

    private long id;
    private String title;
    private String cover;
    private String author;
    private String intro;
    private String lastChapter;
    private String category;
    private int chapterCount;
    private int status;
    private int readNum;
    private float score;
    private long updateTime;
    /**
     * Starts empty rather than null for an object built without a Parcel.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Leaves every field at its default: numbers 0, strings null, tags an empty list.
     */
    public SimpleNovelBean() {
    }

    /**
     * Reads back in the exact order writeToParcel writes; for example, reading chapterCount before
     * category would shift every value after it.
     */
    protected SimpleNovelBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        cover = in.readString();
        author = in.readString();
        intro = in.readString();
        lastChapter = in.readString();
        category = in.readString();
        chapterCount = in.readInt();
        status = in.readInt();
        readNum = in.readInt();
        score = in.readFloat();
        updateTime = in.readLong();
        // createStringArrayList returns a new list, or null if a null list was written.
        tags = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(author);
        dest.writeString(intro);
        dest.writeString(lastChapter);
        dest.writeString(category);
        dest.writeInt(chapterCount);
        dest.writeInt(status);
        dest.writeInt(readNum);
        dest.writeFloat(score);
        dest.writeLong(updateTime);
        // A null tags list is written as a null marker, which the reader turns back into null.
        dest.writeStringList(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled objects through this public static CREATOR; newArray gives a
     * null-filled array of the requested size.
     */
    public static final Creator<SimpleNovelBean> CREATOR = new Creator<SimpleNovelBean>() {
        @Override
        public SimpleNovelBean createFromParcel(Parcel in) {
            return new SimpleNovelBean(in);
        }

        @Override
        public SimpleNovelBean[] newArray(int size) {
            return new SimpleNovelBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getCategory() {
        return category;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getStatus() {
        return status;
    }

    public int getReadNum() {
        return readNum;
    }

    public float getScore() {
        return score;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the list itself, so changes a caller makes show in this object.
     */
    public List<String> getTags() {
        return tags;
    }
}
