/*
 * Holds a book's accumulated reading time, which ReaderActivity adds to on each pause.
 */
package com.lanlatra.novel.sharebean;

/**
 * What the reader keeps about a book being read.
 */
public class ReaderInfo {

    private long readingTime;

    public long getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(long readingTime) {
        this.readingTime = readingTime;
    }
}
