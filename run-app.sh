#!/usr/bin/env bash
# Starts the program: builds it, opens ActivityESMemo in Robolectric, prints the view tree and
# writes the window to target/app.png (or to the path given as the first argument).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
java -Drobolectric.usePreinstrumentedJars=false -Dlauncher.png="${1:-target/app.png}" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.braleria.esmemo.AppLauncher
