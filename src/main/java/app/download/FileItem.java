package app.download;

import lib.support.download.model.entity.Task;

/** A file found in the download folder. */
public class FileItem extends Task {
}
