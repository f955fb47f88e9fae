// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, whose recognizer is a native
// Android library that cannot load on the JVM host); it reads text through tesseract-ocr. Written for this project.
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;
import java.util.Collections;
import java.util.List;

/**
 * Recognised text: blocks (paragraphs) of lines of elements (words). getText() is the blocks'
 * text joined by newlines. The stand-in gives no geometry: bounding boxes and corner points are null.
 */
public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public abstract static class TextBase {
        private final String text;

        TextBase(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return null;
        }

        public Point[] getCornerPoints() {
            return null;
        }

        /** "und": tesseract does not say which language it read. */
        public String getRecognizedLanguage() {
            return "und";
        }
    }

    public static class TextBlock extends TextBase {
        private final List<Line> lines;

        public TextBlock(String text, List<Line> lines) {
            super(text);
            this.lines = Collections.unmodifiableList(lines);
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line extends TextBase {
        private final List<Element> elements;

        public Line(String text, List<Element> elements) {
            super(text);
            this.elements = Collections.unmodifiableList(elements);
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element extends TextBase {
        public Element(String text) {
            super(text);
        }
    }
}
