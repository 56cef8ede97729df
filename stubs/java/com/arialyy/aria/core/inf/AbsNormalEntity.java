// Stand-in for the Aria downloader core (com.arialyy.aria.core.inf): the entity type parameter of
// the scheduler listeners; the app reads nothing from it.
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
