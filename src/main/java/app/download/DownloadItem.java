package app.download;

import lib.support.download.model.entity.Task;

/** A row of the system download manager. */
public class DownloadItem extends Task {
}
