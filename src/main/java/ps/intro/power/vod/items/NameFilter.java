/*
 * A Guava predicate that keeps an item when the compiled pattern is found anywhere in its display
 * name, for movies, series and channels; any other object is rejected. ItemsFragment passes quoted
 * search text, so it is matched literally.
 */
package ps.intro.power.vod.items;

import com.google.common.base.Predicate;

import java.util.regex.Pattern;

import ps.intro.power.model.TChannel;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;

public class NameFilter<T> implements Predicate<T> {
    public final Pattern pattern;

    public NameFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public boolean apply(T input) {
        if (input instanceof TMovies) {
            return this.pattern.matcher(((TMovies) input).getStreamDisplayName()).find();
        } else if (input instanceof TSeries) {
            return this.pattern.matcher(((TSeries) input).getStreamDisplayName()).find();
        } else if (input instanceof TChannel) {
            return this.pattern.matcher(((TChannel) input).getStreamDisplayName()).find();
        }
        return false;
    }
}
