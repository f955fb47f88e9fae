// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, whose recognizer is a native
// Android library that cannot load on the JVM host); it reads text through tesseract-ocr. Written for this project.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The recognizer behind TextRecognition.getClient: the image (turned upright and laid on white)
 * is written to a temporary PNG with Bitmap.compress and read by running tesseract-ocr
 * ("tesseract in.png stdout") on a background thread. The program is "tesseract" from PATH, or
 * the one that the Java system property {@value #TESSERACT_PROPERTY} names. On Robolectric the
 * bitmap holds real pixels only in @GraphicsMode(NATIVE).
 */
final class TesseractTextRecognizer implements TextRecognizer {
    /** Java system property: path of the tesseract program (default: tesseract on PATH). */
    static final String TESSERACT_PROPERTY = "mlkit.standin.tesseract";

    private static final long TIMEOUT_SECONDS = 120;

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mlkit-standin-ocr");
        t.setDaemon(true);
        return t;
    });

    private final Executor executor;
    private volatile boolean closed;

    TesseractTextRecognizer(TextRecognizerOptionsInterface options) {
        Executor given = options == null ? null : options.getExecutor();
        this.executor = given != null ? given : WORKERS;
    }

    @Override
    public Task<Text> process(InputImage image) {
        if (closed) {
            return Tasks.forException(
                    new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
        }
        // The pixels are copied now, since the caller may reuse or recycle its bitmap afterwards.
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int rotation = image.getRotationDegrees();

        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(recognize(pixels, width, height, rotation));
            } catch (MlKitException e) {
                source.setException(e);
            } catch (RuntimeException e) {
                source.setException(new MlKitException("Text recognition failed: " + e, MlKitException.INTERNAL, e));
            }
        });
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }

    /**
     * Unlike ML Kit, which runs an on-device model, this stub writes a temporary PNG and runs the
     * external tesseract program on it. The PNG is deleted in every outcome, and an IOException
     * while writing it becomes an INTERNAL MlKitException.
     */
    private static Text recognize(int[] pixels, int width, int height, int rotation) throws MlKitException {
        File png = null;
        try {
            png = File.createTempFile("mlkit-standin-", ".png");
            writeUprightPng(pixels, width, height, rotation, png);
            return parse(runTesseract(png));
        } catch (IOException e) {
            throw new MlKitException("Cannot write the image for tesseract: " + e.getMessage(), MlKitException.INTERNAL, e);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    /** Rotates clockwise by rotation degrees, lays the pixels on white, writes a PNG. */
    private static void writeUprightPng(int[] src, int w, int h, int rotation, File out) throws IOException {
        boolean swap = rotation == 90 || rotation == 270;
        int outW = swap ? h : w;
        int outH = swap ? w : h;
        int[] dst = new int[outW * outH];
        for (int y = 0; y < outH; y++) {
            for (int x = 0; x < outW; x++) {
                int sx;
                int sy;
                switch (rotation) {
                    // Each output pixel is read back from its source pixel. For rotation 90 with
                    // w=4 and h=2, the output is 2 wide and 4 tall, and output (0,0) takes source
                    // (0,1), the bottom-left pixel, which is where a clockwise turn puts it.
                    case 90: sx = y; sy = h - 1 - x; break;
                    case 180: sx = w - 1 - x; sy = h - 1 - y; break;
                    case 270: sx = w - 1 - y; sy = x; break;
                    default: sx = x; sy = y; break;
                }
                dst[y * outW + x] = onWhite(src[sy * w + sx]);
            }
        }
        Bitmap upright = Bitmap.createBitmap(dst, outW, outH, Bitmap.Config.ARGB_8888);
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!upright.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw new IOException("Bitmap.compress failed");
            }
        } finally {
            upright.recycle();
        }
    }

    /**
     * Blends a translucent pixel over white so tesseract sees no alpha: red 200 at alpha 128 gives
     * 200*128/255 + 127 = 100 + 127 = 227.
     */
    private static int onWhite(int argb) {
        int a = argb >>> 24;
        if (a == 255) {
            return argb;
        }
        int r = ((argb >> 16) & 0xFF) * a / 255 + (255 - a);
        int g = ((argb >> 8) & 0xFF) * a / 255 + (255 - a);
        int b = (argb & 0xFF) * a / 255 + (255 - a);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static String runTesseract(File png) throws MlKitException, IOException {
        String program = System.getProperty(TESSERACT_PROPERTY, "tesseract");
        File log = File.createTempFile("mlkit-standin-", ".log");
        try {
            ProcessBuilder builder = new ProcessBuilder(program, png.getPath(), "stdout")
                    .redirectError(log);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process;
            try {
                process = builder.start();
            } catch (IOException e) {
                throw new MlKitException("tesseract-ocr cannot run (install it: apt-get install tesseract-ocr): "
                        + e.getMessage(), MlKitException.UNAVAILABLE, e);
            }
            process.getOutputStream().close();
            byte[] out;
            try (InputStream in = process.getInputStream()) {
                out = in.readAllBytes();
            }
            try {
                if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                    throw new MlKitException("tesseract did not finish in " + TIMEOUT_SECONDS + " s",
                            MlKitException.DEADLINE_EXCEEDED);
                }
            } catch (InterruptedException e) {
                process.destroyForcibly();
                Thread.currentThread().interrupt();
                throw new MlKitException("Text recognition was interrupted", MlKitException.CANCELLED, e);
            }
            if (process.exitValue() != 0) {
                String err = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).trim();
                throw new MlKitException("tesseract failed (exit " + process.exitValue() + "): " + err,
                        MlKitException.INTERNAL);
            }
            return new String(out, StandardCharsets.UTF_8);
        } finally {
            log.delete();
        }
    }

    /** Blank lines separate blocks; each other line is a Line of whitespace-separated Elements. */
    static Text parse(String output) {
        // Tesseract ends each page with a form feed, so turning it into a newline makes the page
        // end close a block just as a blank line does.
        String cleaned = output.replace("\r", "").replace("\f", "\n");
        List<Text.TextBlock> blocks = new ArrayList<>();
        List<Text.Line> lines = new ArrayList<>();
        for (String raw : (cleaned + "\n").split("\n", -1)) {
            String line = raw.strip();
            if (line.isEmpty()) {
                addBlock(blocks, lines);
                lines = new ArrayList<>();
                continue;
            }
            List<Text.Element> elements = new ArrayList<>();
            for (String word : line.split("\\s+")) {
                elements.add(new Text.Element(word));
            }
            lines.add(new Text.Line(line, elements));
        }
        List<String> blockTexts = new ArrayList<>();
        for (Text.TextBlock block : blocks) {
            blockTexts.add(block.getText());
        }
        return new Text(String.join("\n", blockTexts), blocks);
    }

    private static void addBlock(List<Text.TextBlock> blocks, List<Text.Line> lines) {
        if (lines.isEmpty()) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (Text.Line line : lines) {
            texts.add(line.getText());
        }
        blocks.add(new Text.TextBlock(String.join("\n", texts), lines));
    }
}
