package lessons

/** Source of the lesson list of the maths language screen; the tree holds no lessons, so it has no members. */
class LessonRepository
