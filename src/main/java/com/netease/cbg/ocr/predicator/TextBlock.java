package com.netease.cbg.ocr.predicator;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One text region the OCR predictor found: its score, the corner points of its box, the indices of
 * the recognised words in the model's dictionary, and the class it was given with that class's
 * score.
 */
public class TextBlock {
    private float score;
    private final List<Point> points = new ArrayList<>();
    private final List<Integer> wordIndexes = new ArrayList<>();
    private float classLabel;
    private float classScore;

    public void setScore(float score) {
        this.score = score;
    }

    public float getScore() {
        return score;
    }

    public void addPoint(int x, int y) {
        points.add(new Point(x, y));
    }

    public List<Point> getPoints() {
        return points;
    }

    public void addWordIndex(int index) {
        wordIndexes.add(index);
    }

    public List<Integer> getWordIndexes() {
        return wordIndexes;
    }

    public void setClassLabel(float classLabel) {
        this.classLabel = classLabel;
    }

    public float getClassLabel() {
        return classLabel;
    }

    public void setClassScore(float classScore) {
        this.classScore = classScore;
    }

    public float getClassScore() {
        return classScore;
    }
}
