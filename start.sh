#!/usr/bin/env bash
# Starts the backend stand-in and the app (MainActivity under Robolectric) in one JVM, then reads
# commands from standard input (the README lists them). Options for the JVM may follow, such as the device's place:
#   ./start.sh -Dstub.lat=39.9087 -Dstub.lng=116.3975
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18092 -Dstub.port=18092 -Drobolectric.usePreinstrumentedJars=false "$@" \
  -Drobolectric.logging=stderr -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  org.junit.runner.JUnitCore com.ralbelio.partybuild.AppConsole
