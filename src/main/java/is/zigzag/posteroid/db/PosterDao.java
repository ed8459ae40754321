/*
 * Lists the poster operations the database offers: reading all posters, one by id, one by title or
 * the last one, and inserting, updating and deleting.
 */
package is.zigzag.posteroid.db;

import is.zigzag.posteroid.storage.Poster;

import java.util.List;

public interface PosterDao {

    List<Poster> getAll();

    Poster findById(long id);

    Poster findByTitle(String title);

    Poster getLastPoster();

    long insert(Poster poster);

    void update(Poster poster);

    void delete(Poster poster);

    void deleteById(long id);

}
