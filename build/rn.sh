#!/bin/sh
# Installs React Native's Android library (com.facebook.react:react-native, an AAR) into the local
# Maven repository. Maven Central does not serve it; the npm package react-native (0.70 and older)
# ships it under android/. Its own POM names AAR dependencies without <type>, so the AAR is installed
# with a bare POM and pom.xml names those dependencies itself. Run once before the Maven build.
set -e
V=0.63.4
[ -f ~/.m2/repository/com/facebook/react/react-native/$V/react-native-$V.aar ] && exit 0
cd "$(dirname "$0")/.."
mkdir -p target/rn && cd target/rn
[ -f react-native-$V.tgz ] || npm pack --silent react-native@$V >/dev/null
tar xzf react-native-$V.tgz package/android/com/facebook/react/react-native/$V/react-native-$V.aar
mvn -q -B install:install-file -Dfile=package/android/com/facebook/react/react-native/$V/react-native-$V.aar \
  -DgroupId=com.facebook.react -DartifactId=react-native -Dversion=$V -Dpackaging=aar -DgeneratePom=true
