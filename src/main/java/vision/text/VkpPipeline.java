/*
 * Passes its PipelineConfig unchanged to the b_2 superclass constructor and adds nothing else.
 */
package vision.text;

import app.mlkit.PipelineConfig;

import com.google.android.libraries.vision.visionkit.pipeline.alt.b_2;

public final class VkpPipeline extends b_2 {
    public VkpPipeline(PipelineConfig options) {
        super(options);
    }
}
