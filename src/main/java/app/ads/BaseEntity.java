package app.ads;

import java.io.Serializable;

/** Base of the entries that the backend's task lists hand out (TaskItem). */
public class BaseEntity implements Serializable {
}
