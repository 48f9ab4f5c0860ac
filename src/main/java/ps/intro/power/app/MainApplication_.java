package ps.intro.power.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import ps.intro.power.config.Settings;
import ps.intro.power.helper.database.DatabaseHelper;

/** The application: sets up the settings, the image loader and the database on start. */
public class MainApplication_ extends Application {
    public static MainApplication_ instance;

    public static MainApplication_ getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Settings.init(this);
        // Java memory and no native code: the image pipeline's native libraries are not everywhere
        ImagePipelineConfig.Builder imageConfig = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        imageConfig.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, imageConfig.build());
        DatabaseHelper.init(this);
    }
}
