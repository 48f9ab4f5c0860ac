package ps.intro.power.network;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Reads the API's JSON replies into the model classes; fields the models don't know are skipped.
 */
public class JsonParser<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Reads a JSON array into a list of the given type.
     *
     * @throws IOException when the text is not such an array
     */
    public static <E> List<E> parseList(String json, Class<E> type) throws IOException {
        return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }

    /**
     * Reads a JSON object into the given type, or gives null when the text is not such an object.
     */
    public T parse(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
