#!/bin/bash
# Developer check: compiles ALL of src/main/java (in or out of the build) plus stubs/java with
# kotlinc and javac in a private temp dir, and prints the errors of the paths given (prefixes
# under src/main/java or stubs/java; none = all). Safe to run several at once.
# Usage: build/check.sh [--no-kotlin] [prefix ...]
set -u
ROOT=$(cd "$(dirname "$0")/.." && pwd); cd "$ROOT"
KT=1; [ "${1:-}" = "--no-kotlin" ] && { KT=0; shift; }
BASE=/tmp/check-base
if [ ! -f $BASE/cp.txt ]; then
  mkdir -p $BASE.lock 2>/dev/null && {
    W=$(mktemp -d); cp -r pom.xml build src stubs README.md $W/ 2>/dev/null; mkdir -p $W/src/main/assets
    (cd $W && mvn -q -B generate-sources >/dev/null 2>&1 && mvn -q -B dependency:build-classpath -Dmdep.outputFile=cp.txt -Dmdep.includeScope=compile >/dev/null 2>&1)
    mkdir -p $BASE && cp -r $W/target/aar $W/target/classes $BASE/ && echo "$(cat $W/cp.txt):$BASE/classes" > $BASE/cp.txt; rm -rf $W $BASE.lock; }
  while [ ! -f $BASE/cp.txt ]; do sleep 2; done
fi
CP=$(cat $BASE/cp.txt)
T=$(mktemp -d); mkdir -p $T/r $T/out
S=""; for d in $BASE/aar/*/res; do S="$S -S $d"; done
P="$(for m in $BASE/aar/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' $m | cut -d'"' -f2; done; grep -v '^#' build/r-packages.txt)"
aapt package -f -m --auto-add-overlay --extra-packages $(echo $P | tr ' ' ':') -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S -J $T/r > $T/aapt.log 2>&1 || { echo "== aapt failed:"; cat $T/aapt.log; }
if [ $KT = 1 ]; then
  M=~/.m2/repository/org/jetbrains
  KCP=$M/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$M/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$M/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$M/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/annotations/13.0/annotations-13.0.jar:$(ls $M/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar | head -1)
  java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -Xnullability-annotations=@android.annotation:warn -no-stdlib -no-reflect -jvm-target 17 -cp "$CP:$M/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar" \
    -d $T/out src/main/java stubs/java $T/r > $T/kotlin.log 2>&1
fi
find src/main/java stubs/java $T/r -name '*.java' > $T/files.txt
javac -proc:none -nowarn -Xmaxerrs 200000 -encoding UTF-8 -d $T/out -cp "$CP:$T/out" @$T/files.txt > $T/javac.log 2>&1
cat $T/kotlin.log $T/javac.log 2>/dev/null | grep -v '^warning' > $T/all.log
if [ $# -eq 0 ]; then cat $T/all.log; else
  python3 - "$T/all.log" "$@" <<'PY'
import sys, re
log, prefixes = sys.argv[1], sys.argv[2:]
show = False
for line in open(log, errors='replace'):
    m = re.match(r'^(?:error: |e: )?(?:file://)?(?:%s/)?((?:src/main/java|stubs/java)/[^:]+\.(?:java|kt))' % re.escape(sys.argv[0] if False else ''), line)
    if m or re.match(r'^\S+\.(java|kt)[:(]', line) or line.startswith('e: '):
        p = line
        show = any(pref in p for pref in prefixes)
    if show:
        sys.stdout.write(line)
PY
fi
echo "== errors: kotlin $(grep -c '^e: \|error:' $T/kotlin.log 2>/dev/null || echo 0), javac $(grep -c 'error:' $T/javac.log)"
[ -n "${KEEP:-}" ] && echo "kept $T" || rm -rf $T
