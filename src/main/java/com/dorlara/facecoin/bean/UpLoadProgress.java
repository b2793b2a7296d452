/*
 * Serializable holder for upload state. Its fields are private and read or written only through
 * plain getters and setters with no checks, so progress and currentNumber take any int value.
 */
package com.dorlara.facecoin.bean;

import java.io.Serializable;
import java.util.List;

public class UpLoadProgress implements Serializable {

    /**
     * No range is enforced; nothing here ties progress to currentNumber or to the size of
     * filePathList.
     */
    private  int progress;
    private  int currentNumber;
    private  String upLoadStatus;
    private List<String> filePathList;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(String upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    /**
     * Stores the given list reference as is, so later changes by the caller show through
     * getFilePathList.
     */
    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }
}
