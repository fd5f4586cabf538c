package model;

import java.io.File;
import java.util.List;

/**
 * The media type of one grid and the files it shows.
 */
public class MediaConfig {
    public int mediaType;
    public List<File> files;
}
