// Stand-in for DataFixerUpper: App (type F applied to A).
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {}
